/*
 * Gson-mapped link that pairs an iForm key with a siRequest key, the same key names Form and
 * Request use; a missing key stays null.
 */
package com.talradex.peysepar.driver.formdesigner.models.basedatamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FormsRequest implements Serializable {


    @SerializedName("iForm")
    @Expose
    public Integer iForm;
    @SerializedName("siRequest")
    @Expose
    public Integer siRequest;

    public Integer getIForm() {
        return iForm;
    }


    public Integer getSiRequest() {
        return siRequest;
    }

}
