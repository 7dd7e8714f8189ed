/*
 * Holds one form-designer exchange as a Gson-mapped bean: the form list, form items, subjects, one
 * FormValue header and the per-item FormItemValue answers, plus the Result, Message and
 * RequestImage status strings. Each field carries its JSON key in @SerializedName, and the lists
 * start empty so callers can add to them without a null check.
 */
package com.talradex.peysepar.driver.formdesigner.models.insertformdesigner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FormDesigner implements Serializable {
    @SerializedName("id")
    public int id = 0;

    @Expose
    @SerializedName("Form_List")
    public List<Forms> forms = new ArrayList<>();

    /**
     * Typed as Object, so Gson fills the elements with maps, lists, strings or Doubles rather than
     * with model classes.
     */
    @Expose
    @SerializedName("FromItems_List")
    public List<Object> fromItems = new ArrayList<>();

    public List<Object> getFormSubjects() {
        return formSubjects;
    }

    @Expose
    @SerializedName("FormSubjects_List")
    public List<Object> formSubjects = new ArrayList<>();


    @Expose
    @SerializedName("FormValue_List")
    public FormValue formValues = new FormValue();

    @SerializedName("FormItemValue_List")
    public List<FormItemValue> formItemValues = new ArrayList<>();

    @Expose
    @SerializedName("Result")
    public String Result = "";

    @Expose
    @SerializedName("Message")
    public String Message = "";

    @Expose
    @SerializedName("RequestImage")
    public String RequestImage = "";


    /**
     * Starts null, and Gson leaves null fields out of its output unless it is set to serialize
     * nulls.
     */
    @Expose
    @SerializedName("strmobile")
    public String strMobileNo = null;


    public String getStrMobileNo() {
        return strMobileNo;
    }

    public void setStrMobileNo(String strMobileNo) {
        this.strMobileNo = strMobileNo;
    }




    public List<Forms> getForms() {
        return forms;
    }

    public List<Object> getFromItems() {
        return fromItems;
    }

    public FormValue getFormValues() {
        return formValues;
    }

    public List<FormItemValue> getFormItemValues() {
        return formItemValues;
    }

    public String getResult() {
        return Result;
    }

    public String getRequestImage() {
        return RequestImage;
    }


    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
