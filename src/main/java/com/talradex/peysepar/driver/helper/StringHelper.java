package com.talradex.peysepar.driver.helper;

public class StringHelper {

    /**
     * Puts ',' between each group of three digits of a whole amount, e.g. "1250000" gives
     * "1,250,000" and "-5000" gives "-5,000". Text that is not a whole number is returned as it
     * came.
     */
    public static String moneySeperate(String amount) {
        if (amount == null || !amount.trim().matches("-?\\d+"))
            return amount;
        String digits = amount.trim();
        boolean negative = digits.startsWith("-");
        if (negative)
            digits = digits.substring(1);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && (digits.length() - i) % 3 == 0)
                builder.append(',');
            builder.append(digits.charAt(i));
        }
        return (negative ? "-" : "") + builder;
    }

}
