/*
 * Stores one form subject per id with its title, its subject number and the number of the form it
 * belongs to.
 */
package com.talradex.peysepar.driver.formdesigner.databse;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class TableFormSubject {


    /**
     * The arguments run id, strTitle, iFormSubjects, iForm, and the last two share a type, so
     * swapping them compiles and stores them reversed.
     */
    public TableFormSubject(Long id, String strTitle, Integer iFormSubjects, Integer iForm) {
        this.id = id;
        this.strTitle = strTitle;
        this.iFormSubjects = iFormSubjects;
        this.iForm = iForm;
    }

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id")
    public Long id;

    @ColumnInfo(name = "strTitle")
    public String strTitle;

    /**
     * The field is iForm but the column is IForm.
     */
    @ColumnInfo(name = "IForm")
    public Integer iForm;

    @ColumnInfo(name = "iFormSubjects")
    public Integer iFormSubjects;

    public Integer getIForm() {
        return iForm;
    }

    public Long getId() {
        return id;
    }

    public String getStrTitle() {
        return strTitle;
    }

    public Integer getIFormSubjects() {
        return iFormSubjects;
    }
}
