package com.talradex.peysepar.driver.formdesigner.databse;

import androidx.room.ColumnInfo;
import androidx.room.PrimaryKey;

public class TableStrState {

    public TableStrState() {
    }

    @PrimaryKey(autoGenerate = true)
    public Long id;

    @ColumnInfo(name = "strName")
    public String strName;

    @ColumnInfo(name = "strState")
    public String strState;

    public Long getId() {
        return id;
    }

    public String getStrName() {
        return strName;
    }

    public String getStrState() {
        return strState;
    }
}
