/*
 * Orders TableFormDesigner records by the date or time strings of their form values, greatest
 * string first, and chains several orders so a later one only breaks ties left by an earlier one.
 */
package com.talradex.peysepar.driver.formdesigner.models;

import com.talradex.peysepar.driver.formdesigner.databse.TableFormDesigner;

import java.util.Comparator;

public enum FormListSort implements Comparator<TableFormDesigner> {
    DATE_SORT {
        public int compare(TableFormDesigner o1, TableFormDesigner o2) {
            // The arguments are swapped: with o1 date "B" and o2 "A", "A".compareTo("B") is
            // negative, so o1 sorts first.
            return o2.getFormValues().getStrDate().compareTo(o1.getFormValues().getStrDate());
        }
    },
    TIME_SORT {
        public int compare(TableFormDesigner o1, TableFormDesigner o2) {
            return o2.getFormValues().getStrTime().compareTo(o1.getFormValues().getStrTime());
        }
    };

    public static Comparator<TableFormDesigner> decending(final Comparator<TableFormDesigner> other) {
        // Swaps the arguments and also negates the result.
        return (o1, o2) -> other.compare(o2, o1) * -1;
    }

    /**
     * Options are tried in the order given and the first nonzero result wins; with no options,
     * every pair compares as 0.
     */
    public static Comparator<TableFormDesigner> getComparator(final FormListSort... multipleOptions) {
        return (o1, o2) -> {
            for (FormListSort option : multipleOptions) {
                int result = option.compare(o1, o2);
                if (result != 0) {
                    return result;
                }
            }
            return 0;
        };
    }
}
