package com.talradex.peysepar.driver.formdesigner.databse;

import androidx.room.ColumnInfo;
import androidx.room.PrimaryKey;

public class TableFieldGroup {

    public TableFieldGroup() {
    }

    @PrimaryKey(autoGenerate = true)
    public Long id;
    @ColumnInfo(name = "strFileGroupTitle")
    public String strFileGroupTitle;

    @ColumnInfo(name = "iFiledGroup")
    public Integer iFiledGroup;

    public Long getId() {
        return id;
    }

    public String getStrFileGroupTitle() {
        return strFileGroupTitle;
    }

    public Integer getIFiledGroup() {
        return iFiledGroup;
    }
}
