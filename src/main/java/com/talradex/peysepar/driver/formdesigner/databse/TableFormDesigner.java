/*
 * Stores one saved form-designer entry per formDesigner_Id. The forms, items, subjects, item
 * values and form value are kept as JSON text through DataConverter, and the other columns hold
 * plain text or integers. DaoAccess inserts a whole row, and updateFormDesigner later rewrites
 * only fromItems, formSubjects, showLocation and formItemValues for a given id. Every other column
 * keeps the value it was first written with.
 */
package com.talradex.peysepar.driver.formdesigner.databse;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import com.talradex.peysepar.driver.formdesigner.models.insertformdesigner.FormItemValue;
import com.talradex.peysepar.driver.formdesigner.models.insertformdesigner.FormValue;
import com.talradex.peysepar.driver.formdesigner.models.insertformdesigner.Forms;

import java.util.ArrayList;
import java.util.List;

@Entity(primaryKeys = {"formDesigner_Id", })
public class TableFormDesigner {

    @NonNull
    @ColumnInfo(name = "formDesigner_Id")
    public Long formDesigner_Id;


    // Has no default, so a null list passed in is stored as a null column.
    @ColumnInfo(name = "forms")
    public List<Forms> forms;


    // The empty-list default is overwritten by the constructor argument, so passing null stores
    // null, not [].
    @ColumnInfo(name = "fromItems")
    public List<Object> fromItems = new ArrayList<>();


    @ColumnInfo(name = "formItemValues")
    public List<FormItemValue> formItemValues;

    // Text here, while AppManager holds iContactExpert as an Integer, so values have to be
    // converted between the two types.
    @ColumnInfo(name = "iContactExpert")
    public String iContactExpert;


    @ColumnInfo(name = "showLocation")
    public String showLocation;


    // Primitive int columns are NOT NULL in Room's schema and read as 0 when never set.
    @ColumnInfo(name = "TAssignmentStatus")
    public int TAssignmentStatus;


    @ColumnInfo(name = "IExpert")
    public int IExpert;

    @ColumnInfo(name = "strTitle")
    public String strTitle;

    public int getIExpert() {
        return IExpert;
    }

    public int getTAssignmentStatus() {
        return TAssignmentStatus;
    }

    public String getIContactExpert() {
        return iContactExpert;
    }

    public String getShowLocation() {
        return showLocation;
    }

    @ColumnInfo(name = "formSubjects")
    public List<Object> formSubjects = new ArrayList<>();

    @ColumnInfo(name = "formValues")
    public FormValue formValues = new FormValue();


    @ColumnInfo(name = "image")
    public String image;


    @ColumnInfo(name = "strMobileNo")
    public String strMobileNo;

    public List<FormItemValue> getFormItemValues() {
        return formItemValues;
    }

    public List<Forms> getForms() {
        return forms;
    }

    // Room builds rows with this constructor because its parameter names match the column fields.
    // The order differs from the fields, for example strTitle is the fourth argument.
    public TableFormDesigner(Long formDesigner_Id, List<Forms> forms,
                             List<Object> fromItems, String strTitle, List<Object> formSubjects,
                             FormValue formValues, List<FormItemValue> formItemValues,
                             String image, String strMobileNo, String showLocation,
                             String iContactExpert, int TAssignmentStatus, int IExpert) {
        this.formDesigner_Id = formDesigner_Id;
        this.forms = forms;
        this.fromItems = fromItems;
        this.strTitle = strTitle;
        this.formSubjects = formSubjects;
        this.formValues = formValues;
        this.formItemValues = formItemValues;
        this.image = image;
        this.strMobileNo = strMobileNo;
        this.showLocation = showLocation;
        this.iContactExpert = iContactExpert;
        this.TAssignmentStatus = TAssignmentStatus;
        this.IExpert = IExpert;
    }

    public Long getFormDesigner_Id() {
        return formDesigner_Id;
    }

    public String getStrTitle() {
        return strTitle;
    }

    public List<Object> getFromItems() {
        return fromItems;
    }

    public List<Object> getFormSubjects() {
        return formSubjects;
    }

    public FormValue getFormValues() {
        return formValues;
    }

    public String getImage() {
        return image;
    }

    public String getStrMobileNo() {
        return strMobileNo;
    }
}
