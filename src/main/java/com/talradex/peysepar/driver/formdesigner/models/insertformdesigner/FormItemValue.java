/*
 * Carries one form item's answer: the Gson-mapped ids, text value, signature and request image,
 * next to fields such as title, picture and signature flags and saved images. Fields without
 * @SerializedName map under their own Java names. Fields without @Expose drop out when Gson is
 * built to require that annotation.
 */
package com.talradex.peysepar.driver.formdesigner.models.insertformdesigner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FormItemValue implements Serializable {
    @Expose
    @SerializedName("iFormItemValue")
    public int iFormItemValue;

    @Expose
    @SerializedName("iFromItems")
    public int iFromItems;

    @Expose
    @SerializedName("strValue")
    public String strValue = "";

    public String title = "";
    public String value = "";
    public boolean bPicture = false;
    public int id = 0;
    public boolean bSignature = false;
    public String defaultValue;
    /**
     * Two separate flags with similar names, each with its own getter and setter, and nothing here
     * links one to the other.
     */
    public boolean BSignatureRequired;
    public boolean BRequiredSignature;
    /**
     * Read and written under the JSON key as spelled in the annotation, not under the field name.
     */
    @SerializedName("Singnature")
    @Expose
    public String signature;
    /**
     * Starts as an empty list, so images can be appended without a null check.
     */
    public List<String> SaveImages = new ArrayList<>();
    public boolean bForce = false;
    public String picture = null;
    @Expose
    @SerializedName("RequestImage")
    public String RequestImage;
    /**
     * Boxed Integer, so it stays null until set, unlike the int iContactExpert in FormValue, which
     * defaults to 0.
     */
    public Integer IContactExpert;

    public void setIContactExpert(Integer IContactExpert) {
        this.IContactExpert = IContactExpert;
    }

    public boolean isBRequiredSignature() {
        return BRequiredSignature;
    }

    public void setBRequiredSignature(boolean BRequiredSignature) {
        this.BRequiredSignature = BRequiredSignature;
    }

    public boolean isBSignatureRequired() {
        return BSignatureRequired;
    }

    public void setBSignatureRequired(boolean BSignatureRequired) {
        this.BSignatureRequired = BSignatureRequired;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setRequestImage(String requestImage) {
        RequestImage = requestImage;
    }

    public String getStrValue() {
        return strValue;
    }

    public void setStrValue(String strValue) {
        this.strValue = strValue;
    }

    public int getiFormItemValue() {
        return iFormItemValue;
    }

    public void setiFormItemValue(int iFormItemValue) {
        this.iFormItemValue = iFormItemValue;
    }

    public int getiFromItems() {
        return iFromItems;
    }

    public void setiFromItems(int iFromItems) {
        this.iFromItems = iFromItems;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isbPicture() {
        return bPicture;
    }

    public void setBPicture(boolean bPicture) {
        this.bPicture = bPicture;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isbForce() {
        return bForce;
    }

    public void setBForce(boolean bForce) {
        this.bForce = bForce;
    }
}
