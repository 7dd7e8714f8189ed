/*
 * Declares the Room queries for the Trip table and the form-designer tables, and Room generates
 * the implementation and checks each SQL string against the entity columns. Most form tables
 * follow one pattern: insert a list, read all rows, delete all rows. Because inserts do not
 * replace existing keys, replacing a table's contents takes a delete followed by an insert.
 * TableFormDesigner is the exception: it is inserted one row at a time and then updated or removed
 * by formDesigner_Id.
 */
package com.talradex.peysepar.driver.formdesigner.databse;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.talradex.peysepar.driver.database.Trip;
import com.talradex.peysepar.driver.formdesigner.models.insertformdesigner.FormItemValue;
import com.talradex.peysepar.driver.formdesigner.models.insertformdesigner.Forms;

import java.util.List;

@Dao
public interface DaoAccess {

    /**
     * With no onConflict strategy Room aborts on a duplicate primary key, so a list holding a key
     * already in the table throws and none of that list is written.
     */
    @Insert
    void insertAll(List<Trip> trips);

    /**
     * Clears every trip row, whatever its driver_id.
     */
    @Query("DELETE FROM Trip")
    void delete();

    /**
     * Returns nothing, so a trip_id that matches no row passes silently.
     */
    @Query("UPDATE Trip SET tiTripStatus=:title WHERE iTrip=:trip_id")
    void updateTripStatus(int trip_id, int title);



    /**
     * Leaves out rows whose status is 1 and returns the rest oldest dApplyDate first; driver_id is
     * bound as text.
     */
    @Query("SELECT * FROM Trip  where driver_id=:driver_id AND tiTripStatus NOT IN(1) order by dApplyDate ASC")
    List<Trip> getTodayTrips(String driver_id);

    /**
     * Because of LIMIT 1 the list holds zero or one trip, and it is empty when no trip has that
     * status.
     */
    @Query("SELECT * FROM Trip WHERE tiTripStatus=:tiTripStatus LIMIT 1")
    List<Trip> getSourcePosition(int tiTripStatus);

    @Query("SELECT * FROM Trip  WHERE tiTripStatus =:tiTripStatus ")
    List<Trip> getRunningTrip(int tiTripStatus);

    @Query("SELECT iOfficialTrip FROM Trip")
    int getOfficialTrip();


    @Query("SELECT  id, iOfficialTrip , duration ,distance 'distance' FROM Trip  WHERE iOfficialTrip =:iOfficialTrip ")
    List<Trip> setReminderAlarm(String duration,String distance,String time,int iOfficialTrip);


    /**
     * The abort-on-duplicate-key rule above applies to every list insert here.
     */
    @Insert
    void insertAllForms(List<TableForm>  tableFormList);

    @Insert
    void insertAllFormsItem(List<TableFormItem> form_iems);

    @Insert
    void insertAllFormsSubject(List<TableFormSubject> form_Subjects);

    @Insert
    void insertRequestGroup(List<TableRequestGroup> formRequestGroups);

    @Insert
    void insertAllFormsValue(List<TableFormValue> formValueLisList);

    @Insert
    void insertAllRequest(List<TableRequest> formRequestList);

    @Insert
    void insertAllFormsRequest(List<TableFormRequest> tableFormRequestList);

    @Insert
    public void insertFormDesigner(TableFormDesigner formDesignerList);

    @Query("SELECT * FROM TableFormDesigner")
    public List<TableFormDesigner> getFormDesigner();

    @Query("SELECT * FROM TableForm")
    public List<TableForm> getAllFromForm();

    @Query("SELECT * FROM TableFormItem")
    public List<TableFormItem> getAllFormItem();

    @Query("SELECT * FROM TableFormRequest")
    public List<TableFormRequest> getAllFormRequest();

    @Query("SELECT * FROM TableFormSubject")
    public List<TableFormSubject> getAllFromFormSubject();

    @Query("DELETE FROM TableForm")
    void deleteFromForm();

    @Query("DELETE FROM TableFormItem")
    void deleteFromFormItem();

    @Query("DELETE FROM TableFormSubject")
    void deleteFromFormSubject();

    @Query("DELETE FROM TableFormValue")
    void deleteFromFormsValue();

    /**
     * Returns the number of rows removed, which is 0 when no row has that id.
     */
    @Query("DELETE  FROM TableFormDesigner WHERE formDesigner_Id = :id")
    public int deleteFormDesigner(Long id);

    /**
     * Returns the number of rows changed. The forms, formValues, image, strTitle, strMobileNo and
     * integer columns keep their inserted values.
     */
    @Query("UPDATE TableFormDesigner SET fromItems=:fromItems , formSubjects=:formSubjects  ,showLocation=:showLocation ,formItemValues=:formItemValues WHERE formDesigner_Id=:formDesigner_id ")
    public int updateFormDesigner(long formDesigner_id,List<Forms> forms_Api, List<Object> fromItems, List<Object> formSubjects,List<FormItemValue> formItemValues ,String showLocation);

    @Query("DELETE FROM TableFormRequest")
    void deleteFromFormRequest();



    @Query("DELETE FROM TableRequestGroup")
    void deleteFromRequestGroup();

    @Query("DELETE FROM TableRequest")
    void deleteFromRequest();


}
