/*
 * Stores one form value per id with a position, a name, a date kept as text, a value number and a
 * form number.
 */
package com.talradex.peysepar.driver.formdesigner.databse;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class TableFormValue {

    public TableFormValue(Long id, Float fLat, Float fLng, String strName, String strDate, Integer iFormValue, Integer iForm) {
        this.id = id;
        this.fLat = fLat;
        this.fLng = fLng;
        this.strName = strName;
        this.strDate = strDate;
        this.iFormValue = iFormValue;
        this.iForm = iForm;
    }

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id")
    public Long id;

    /**
     * Float keeps about seven significant digits, so a coordinate of 12.3456789 reads back near
     * 12.345679.
     */
    @ColumnInfo(name = "fLat")
    public Float fLat;

    @ColumnInfo(name = "fLng")
    public Float fLng;

    public Long getId() {
        return id;
    }

    public Float getFLat() {
        return fLat;
    }

    public Float getFLng() {
        return fLng;
    }

    public String getStrName() {
        return strName;
    }

    public String getStrDate() {
        return strDate;
    }

    public Integer getIFormValue() {
        return iFormValue;
    }

    public Integer getIForm() {
        return iForm;
    }

    @ColumnInfo(name = "strName")
    public String strName;

    /**
     * Kept as text, so sorting on this column compares characters, not points in time.
     */
    @ColumnInfo(name = "strDate")
    public String strDate;

    @ColumnInfo(name = "iFormValue")
    public Integer iFormValue;

    /**
     * The column is spelled iForm here and IForm in TableFormRequest and TableFormSubject; SQLite
     * treats both spellings as the same name.
     */
    @ColumnInfo(name = "iForm")
    public Integer iForm;

}
