/*
 * Turns the list and FormValue fields of the Room entities into Gson JSON text for storage and
 * back again. Each writing method has a reading method for the same type. A null value becomes a
 * null column and reads back as null, while an empty list is stored as [], so missing and empty
 * stay distinct. A new Gson is built on every call, so no state carries over between rows.
 */
package com.talradex.peysepar.driver.formdesigner.databse;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talradex.peysepar.driver.formdesigner.models.insertformdesigner.FormItemValue;
import com.talradex.peysepar.driver.formdesigner.models.insertformdesigner.FormValue;
import com.talradex.peysepar.driver.formdesigner.models.insertformdesigner.Forms;

import java.lang.reflect.Type;
import java.util.List;

public class DataConverter  {

    @TypeConverter
    public String formConverterList(List<Forms> optionValues) {
        if (optionValues == null) {
            return (null);
        }
        Gson gson = new Gson();
        // The TypeToken keeps the element type that erasure would otherwise drop, so Gson writes
        // each Forms element from its declared fields.
        Type type = new TypeToken<List<Forms>>() {}.getType();
        return gson.toJson(optionValues, type);
    }

    @TypeConverter
    public String fromItemValueConverterList(List<FormItemValue> formItemValueList) {
        if (formItemValueList == null) {
            return (null);
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<FormItemValue>>() {}.getType();
        return gson.toJson(formItemValueList, type);
    }

    @TypeConverter
    public String formSubjectsConverterList(List<Object> formSubjects) {
        if (formSubjects == null) {
            return (null);
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<Object>>() {}.getType();
        return gson.toJson(formSubjects, type);
    }

    /**
     * Produces exactly the same text as formSubjectsConverterList for the same list, since both
     * write a List<Object>.
     */
    @TypeConverter
    public String FromItemsConverterList(List<Object> fromItems) {
        if (fromItems == null) {
            return (null);
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<Object>>() {}.getType();
        return gson.toJson(fromItems, type);
    }

    @TypeConverter
    public String FromItemsConverterList(FormValue formValue  ) {
        if (formValue == null) {
            return (null);
        }
        Gson gson = new Gson() ;
        Type type = new TypeToken<FormValue>() {}.getType();
        return gson.toJson(formValue, type);
    }

    @TypeConverter
    public  List<Forms> toOptionValuesList(String optionValuesString) {
        if (optionValuesString == null) {
            return (null);
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<Forms>>() {}.getType();
        // Text that is not valid JSON for this type makes Gson throw JsonSyntaxException, which
        // surfaces from the Room read.
        return gson.fromJson(optionValuesString, type);
    }
    @TypeConverter
    public List<FormItemValue> FormItemValueList(String optionValuesString) {
        if (optionValuesString == null) {
            return (null);
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<FormItemValue>>() {}.getType();
        return gson.fromJson(optionValuesString, type);
    }

    @TypeConverter
    public List<Object> FromItems(String optionValuesString ) {
        if (optionValuesString == null) {
            return (null);
        }
        Gson gson = new Gson() ;
        Type type = new TypeToken<List<Object>>() {}.getType();
        // Read back as List<Object>, Gson turns JSON objects into maps and every number into a
        // Double, so a stored field of 3 comes back as 3.0 inside a map, not as the original item
        // class.
        List<Object>  tableFormList = gson.fromJson(optionValuesString, type);
        return tableFormList;
    }

    @TypeConverter
    public List<Object> FormSubjects(String optionValuesString) {
        if (optionValuesString == null) {
            return (null);
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<Object>>() {}.getType();
        List<Object>  tableFormList = gson.fromJson(optionValuesString, type);
        return tableFormList;
    }
    @TypeConverter
    public  FormValue FormValues(String optionValuesString ) {
        if (optionValuesString == null) {
            return (null);
        }
        Gson gson = new Gson() ;
        Type type = new TypeToken<FormValue>() {}.getType();
        FormValue  tableFormList = gson.fromJson(optionValuesString, type);
        return tableFormList;
    }

}
