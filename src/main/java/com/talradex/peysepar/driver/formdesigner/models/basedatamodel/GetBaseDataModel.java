/*
 * Gson-mapped response bundling lists of forms, form-request links, subjects, values, items,
 * requests and request groups under capitalised JSON keys; these records share the iForm,
 * iFormSubjects, siRequest and tiRequestGroup key names.
 */
package com.talradex.peysepar.driver.formdesigner.models.basedatamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetBaseDataModel implements Serializable {
    /**
     * Each list starts null and stays null when its key is absent, so callers must check it before
     * iterating, while an empty JSON array gives an empty list.
     */
    @SerializedName("Form")
    @Expose
    public List<Form> form = null;
    @SerializedName("FormsRequest")
    @Expose
    public List<FormsRequest> formsRequest = null;
    @SerializedName("FormSubjects")
    @Expose
    public List<FormSubject> formSubjects = null;
    @SerializedName("FormValue")
    @Expose
    public List<FormValue> formValue = null;
    @SerializedName("FromItems")
    @Expose
    public List<FromItem> fromItems = null;
    @SerializedName("Request")
    @Expose
    public List<Request> request = null;
    @SerializedName("RequestGroup")
    @Expose
    public List<RequestGroup> requestGroup = null;
    /**
     * Typed as Object, so Gson fills it with generic maps, lists, strings, numbers or booleans,
     * and it has no getter.
     */
    @SerializedName("Profile")
    @Expose
    public List<Object> profile = null;

    public List<Form> getForm() {
        return form;
    }


    public List<FormsRequest> getFormsRequest() {
        return formsRequest;
    }


    public List<FormSubject> getFormSubjects() {
        return formSubjects;
    }


    public List<FormValue> getFormValue() {
        return formValue;
    }


    public List<FromItem> getFromItems() {
        return fromItems;
    }


    public List<Request> getRequest() {
        return request;
    }


    public List<RequestGroup> getRequestGroup() {
        return requestGroup;
    }


}
