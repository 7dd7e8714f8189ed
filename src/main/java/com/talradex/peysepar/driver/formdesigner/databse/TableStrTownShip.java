package com.talradex.peysepar.driver.formdesigner.databse;

import androidx.room.ColumnInfo;
import androidx.room.PrimaryKey;

/**
 * Not an entity and not listed in PeyseparDatabase, so Room creates no table. strState here is
 * just a field, and nothing links it to TableStrState.
 */
public class TableStrTownShip {

    public TableStrTownShip() {
    }

    @PrimaryKey(autoGenerate = true)
    public Long id;

    @ColumnInfo(name = "strTownshipName")
    public String strTownshipName;

    @ColumnInfo(name = "strTownship")
    public String strTownship;

    @ColumnInfo(name = "strState")
    public String strState;

    public Long getId() {
        return id;
    }

    public String getStrTownshipName() {
        return strTownshipName;
    }

    public String getStrTownship() {
        return strTownship;
    }

    public String getStrState() {
        return strState;
    }
}
