/*
 * Gson-mapped form item with a title, a type code, a value, and flags for required input, images
 * and signatures, tied to a subject through iFormSubjects. The Boolean wrappers stay null when
 * their keys are missing, while the three primitive signature flags become false.
 */
package com.talradex.peysepar.driver.formdesigner.models.basedatamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FromItem implements Serializable {

    @SerializedName("iFormSubjects")
    @Expose
    public Integer iFormSubjects;
    @SerializedName("iFromItems")
    @Expose
    public Integer iFromItems;
    @SerializedName("strTitle")
    @Expose
    public String strTitle;
    @SerializedName("tiItemType")
    @Expose
    public Integer tiItemType;
    @SerializedName("bForce")
    @Expose
    public Boolean bForce;
    @SerializedName("bHasImage")
    @Expose
    public Boolean bHasImage;
    @SerializedName("strValue")
    @Expose
    public String strValue;
    @SerializedName("bPictureRequired")
    @Expose
    public Boolean bPictureRequired;
    @SerializedName("bRequiredSignature")
    @Expose
    public boolean bRequiredSignature;
    /**
     * The JSON key is bHaseSignature, not the field name, so renaming the field keeps the mapping,
     * but changing the annotation string breaks it.
     */
    @SerializedName("bHaseSignature")
    @Expose
    public boolean bHasESignature;
    /**
     * Read by isBSignatureRequired, while bRequiredSignature, read by isbRequiredSignature, is a
     * separate key and value.
     */
    @SerializedName("bSignatureRequired")
    @Expose
    public boolean BSignatureRequired;


    public boolean isBSignatureRequired() {
        return BSignatureRequired;
    }

    public boolean isbHasESignature() {
        return bHasESignature;
    }

    public boolean isbRequiredSignature() {
        return bRequiredSignature;
    }

    public Boolean getBForce() {
        return bForce;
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

    /**
     * Returns the Boolean itself, so a caller that unboxes it must handle null for a missing key.
     */
    public Boolean getBPictureRequired() {
        return bPictureRequired;
    }

    public String getStrValue() {
        return strValue;
    }

    public Boolean getBHasImage() {
        return bHasImage;
    }

    public Integer getIFormSubjects() {
        return iFormSubjects;
    }
}
