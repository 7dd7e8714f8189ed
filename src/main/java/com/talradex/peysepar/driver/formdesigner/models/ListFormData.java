/*
 * Serializable holder for one entry of a filled form: ids and type code, title, description, text
 * value and default, picture and signature strings, in-memory Bitmap images, and flags for whether
 * a picture, signature or location is needed. Fields are public and mostly start at zero, empty or
 * false, and each accessor only reads or writes its field directly.
 */
package com.talradex.peysepar.driver.formdesigner.models;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ListFormData implements Serializable {
    public int id = 0;
    /**
     * Read by both getItype and getiType and written by setIType, so either getter sees the same
     * value.
     */
    public int iType = 0;
    public String title = "";
    public String description = "";
    public String Value = "";
    public String type = "";
    /**
     * These Boolean wrappers start at false, but their setters accept null, and unboxing a null
     * into a boolean throws NullPointerException.
     */
    public Boolean bForce = false;
    public Boolean bPicture = false;
    public boolean bRequiredPictured = false;
    public String picture = "";
    public Bitmap bitmap = null;
    public Boolean bNeedLatLng = false;
    public Boolean pictureAble = false;
    public String defaultValue = "";
    public int iFromItems = 0;
    public String signature = "";
    /**
     * BRequiredSignature and BSignatureRequired are separate fields with separate accessors, and
     * neither has an initializer, so as primitives both start false.
     */
    public boolean BRequiredSignature;
    public boolean BSignatureRequired;
    public boolean BHasESignature = false;
    /**
     * showSignature and showImage start null and have getters but no setters, so only direct
     * writes to the fields change them.
     */
    public Bitmap showSignature;
    public Bitmap showImage;
    public Boolean isPictureChanged = false;

    /**
     * isPictureChanged is reached through getPictureChanged and setPictureChanged rather than
     * under its own name.
     */
    public Boolean getPictureChanged() {
        return isPictureChanged;
    }

    public void setPictureChanged(Boolean pictureChanged) {
        isPictureChanged = pictureChanged;
    }

    public Bitmap getShowSignature() {
        return showSignature;
    }

    public Bitmap getShowImage() {
        return showImage;
    }

    public boolean isBHasESignature() {
        return BHasESignature;
    }

    public boolean getBSignatureRequired() {
        return BSignatureRequired;
    }

    public void setBSignatureRequired(boolean BSignatureRequired) {
        this.BSignatureRequired = BSignatureRequired;
    }

    public void setBHasESignature(boolean BHasESignature) {
        this.BHasESignature = BHasESignature;
    }

    public boolean isBRequiredSignature() {
        return BRequiredSignature;
    }

    public void setBRequiredSignature(boolean BRequiredSignature) {
        this.BRequiredSignature = BRequiredSignature;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getiFromItems() {
        return iFromItems;
    }


    public void setiFromItems(int iFromItems) {
        this.iFromItems = iFromItems;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return Value;
    }

    /**
     * Writes the capitalised Value field, which getValue reads.
     */
    public void setValue(String value) {
        Value = value;
    }

    public int getItype() {
        return iType;
    }

    public void setIType(int itype) {
        this.iType = itype;
    }

    public Boolean getbForce() {
        return bForce;
    }

    public void setbForce(Boolean bForce) {
        this.bForce = bForce;
    }

    public Boolean getbPicture() {
        return bPicture;
    }

    public void setbPicture(Boolean bPicture) {
        this.bPicture = bPicture;
    }

    public int getiType() {
        return iType;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public boolean isbRequiredPictured() {
        return bRequiredPictured;
    }

    public void setbRequiredPictured(boolean bRequiredPictured) {
        this.bRequiredPictured = bRequiredPictured;
    }
}
