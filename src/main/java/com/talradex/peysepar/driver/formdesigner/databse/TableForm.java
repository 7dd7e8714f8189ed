/*
 * Stores one row per form, identified by the pair of formId and IForm; both are required and may
 * not be null. Inserting a pair that is already stored aborts under DaoAccess's default insert.
 */
package com.talradex.peysepar.driver.formdesigner.databse;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

@Entity(primaryKeys = {"formId", "IForm"})
public class TableForm {

    @NonNull
    @ColumnInfo(name = "formId")
    public Long formId;

    @NonNull
    @ColumnInfo(name = "IForm")
    public Integer IForm;


    @ColumnInfo(name = "strTitle")
    public String strTitle;

    @ColumnInfo(name = "BHasToPosition")
    public Integer BHasToPosition;


    // The arguments run formId, strTitle, IForm, BHasToPosition, which is not the field order, so
    // IForm is the third argument.
    public TableForm(Long formId, String strTitle, Integer IForm, Integer BHasToPosition) {
        this.formId = formId;
        this.strTitle = strTitle;
        this.IForm = IForm;
        this.BHasToPosition = BHasToPosition;
    }

    public Long getFormId() {
        return formId;
    }

    public String getStrTitle() {
        return strTitle;
    }

    public Integer getIForm() {
        return IForm;
    }

    public Integer getBHasToPosition() {
        return BHasToPosition;
    }
}
