/*
 * Stores one row per id that links a form number to a request number. The iForm field maps to the
 * column named IForm, so SQL must use that name.
 */
package com.talradex.peysepar.driver.formdesigner.databse;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class TableFormRequest {

    public TableFormRequest(Long id, Integer iForm, Integer siRequest) {
        this.id = id;
        this.iForm = iForm;
        this.siRequest = siRequest;
    }

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id")
    public Long id;

    @ColumnInfo(name = "IForm")
    public Integer iForm;

    @ColumnInfo(name = "siRequest")
    public Integer siRequest;

    public Long getId() {
        return id;
    }

    public Integer getIForm() {
        return iForm;
    }

    public Integer getSiRequest() {
        return siRequest;
    }
}
