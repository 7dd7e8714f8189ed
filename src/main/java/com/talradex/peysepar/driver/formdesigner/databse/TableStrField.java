package com.talradex.peysepar.driver.formdesigner.databse;

import androidx.room.ColumnInfo;
import androidx.room.PrimaryKey;

public class TableStrField {

    public TableStrField() {
    }

    @PrimaryKey(autoGenerate = true)
    public Long id;

    @ColumnInfo(name = "strFiledTitle")
    public String strFiledTitle;

    @ColumnInfo(name = "iFiled")
    public Integer iFiled;

    @ColumnInfo(name = "iFiledGroup")
    public Integer iFiledGroup;

    @ColumnInfo(name = "iOption")
    public Integer iOption;

    public Long getId() {
        return id;
    }

    public String getStrFiledTitle() {
        return strFiledTitle;
    }

    public Integer getIFiled() {
        return iFiled;
    }

    public Integer getIFiledGroup() {
        return iFiledGroup;
    }

    public Integer getIOption() {
        return iOption;
    }
}
