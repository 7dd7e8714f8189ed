package com.talradex.peysepar.driver.formdesigner.databse;

import androidx.room.ColumnInfo;
import androidx.room.PrimaryKey;

public class TableEmployment {

    public TableEmployment() {
    }

    @PrimaryKey(autoGenerate = true)
    public Long id;
    @ColumnInfo(name = "tiEmployment")
    public Integer tiEmployment;

    @ColumnInfo(name = "strComment")
    public String strComment;

    public String getStrComment() {
        return strComment;
    }
    public Long getId() {
        return id;
    }

    public Integer getTiEmployment() {
        return tiEmployment;
    }
}
