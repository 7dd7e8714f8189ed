/*
 * Stores one form item per id with its title, type, value, a force number, and flags for picture,
 * image and signature.
 */
package com.talradex.peysepar.driver.formdesigner.databse;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

@Entity(primaryKeys = { "id" })
public class TableFormItem {

    @NonNull
    @ColumnInfo(name = "id")
    public Long id;

    // The Integer columns may hold null, while the int signature columns are NOT NULL and default
    // to 0.
    @ColumnInfo(name = "iForce")
    public Integer iForce;

    // bHasESignature, bRequiredSignature and BSignatureRequired have similar names but are three
    // separate columns, and each getter returns only its own field.
    public int getBHasESignature() {
        return bHasESignature;
    }

    public int getBRequiredSignature() {
        return bRequiredSignature;
    }

    public int getBSignatureRequired() {
        return BSignatureRequired;
    }

    @ColumnInfo(name = "bHasESignature")
    public int bHasESignature;

    @ColumnInfo(name = "strTitle")
    public String strTitle;

    @ColumnInfo(name = "iFromItems")
    public Integer iFromItems;

    @ColumnInfo(name = "tiItemType")
    public Integer tiItemType;

    @ColumnInfo(name = "bPictureRequired")
    public Integer bPictureRequired;

    @ColumnInfo(name = "strValue")
    public String strValue;

    @ColumnInfo(name = "bHasImage")
    public Integer bHasImage;

    @ColumnInfo(name = "iFormSubjects")
    public Integer iFormSubjects;

    @ColumnInfo(name = "bRequiredSignature")
    public int bRequiredSignature;

    @ColumnInfo(name = "BSignatureRequired")
    public int BSignatureRequired;


    // The arguments follow the field order except for the three signature ints, which come last.
    // The many Integer arguments share one type, so swapping two still compiles and stores the
    // wrong value.
    public TableFormItem(Long id, Integer iForce, String strTitle,
                         Integer iFromItems, Integer tiItemType,
                         Integer bPictureRequired, String strValue,
                         Integer bHasImage, Integer iFormSubjects, int bHasESignature,
                         int bRequiredSignature, int BSignatureRequired) {
        this.id = id;
        this.iForce = iForce;
        this.strTitle = strTitle;
        this.iFromItems = iFromItems;
        this.tiItemType = tiItemType;
        this.bPictureRequired = bPictureRequired;
        this.strValue = strValue;
        this.bHasImage = bHasImage;
        this.iFormSubjects = iFormSubjects;
        this.bHasESignature = bHasESignature;
        this.bRequiredSignature = bRequiredSignature;
        this.BSignatureRequired = BSignatureRequired;
    }

    public Long getId() {
        return id;
    }

    public Integer getIForce() {
        return iForce;
    }

    public String getStrTitle() {
        return strTitle;
    }

    public Integer getIFromItems() {
        return iFromItems;
    }

    public Integer getTiItemType() {
        return tiItemType;
    }

    public Integer getBPictureRequired() {
        return bPictureRequired;
    }

    public String getStrValue() {
        return strValue;
    }

    public Integer getBHasImage() {
        return bHasImage;
    }

    public Integer getIFormSubjects() {
        return iFormSubjects;
    }
}
