/*
 * Gson-mapped subject with a title, its own iFormSubjects key and the iForm key that Form also
 * carries; each stays null when the JSON omits it.
 */
package com.talradex.peysepar.driver.formdesigner.models.basedatamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FormSubject implements Serializable {

    @SerializedName("strTitle")
    @Expose
    public String strTitle;
    /**
     * FromItem carries this same key name.
     */
    @SerializedName("iFormSubjects")
    @Expose
    public Integer iFormSubjects;
    @SerializedName("iForm")
    @Expose
    public Integer iForm;

    public String getStrTitle() {
        return strTitle;
    }


    public Integer getIFormSubjects() {
        return iFormSubjects;
    }


    public Integer getIForm() {
        return iForm;
    }

}
