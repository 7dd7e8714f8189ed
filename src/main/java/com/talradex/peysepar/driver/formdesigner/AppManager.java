/*
 * Keeps the form-designer screens' shared state in one lazily created instance. This state covers
 * the current form and request numbers, assignment status, location values, the cached form list
 * and the image directory. Every field is public and many also have getters and setters, so a
 * value can be changed either way and both routes reach the same field. Nothing here is saved to
 * storage, so the values last only as long as the process. The exceptions are the mobile number,
 * which getMobile reloads from Cache, and the image directory, which getDir_Images rebuilds when
 * it is null.
 */
package com.talradex.peysepar.driver.formdesigner;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;

import com.talradex.peysepar.driver.formdesigner.databse.TableFormDesigner;
import com.talradex.peysepar.driver.formdesigner.models.FormListModel;
import com.talradex.peysepar.driver.formdesigner.models.ListFormData;
import com.talradex.peysepar.driver.formdesigner.models.Mobile;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Cache;

import java.util.ArrayList;
import java.util.List;

public class AppManager {


    /**
     * Public and static, so any code can read or replace the shared instance; getInstance only
     * creates one when this is null.
     */
    public static AppManager _instance;
    public TableFormDesigner formDesigner;
    public List<ListFormData> listFormData;
    public String Dir_Images;
    /**
     * Has a getter but no setter, so it is changed only by assigning the field directly.
     */
    public int IExpert;
    /**
     * getTAssignmentStatus and setTAssignmentStatus use this field, not the lowercase
     * tAssignmentStatus declared further down; the two hold separate values.
     */
    public int TAssignmentStatus;

    /**
     * Private, so the only way to get an instance is through getInstance.
     */
    private AppManager() {
    }

    public int getIExpert() {
        return IExpert;
    }

    public int getTAssignmentStatus() {
        return TAssignmentStatus;
    }

    public void setTAssignmentStatus(int TAssignmentStatus) {
        this.TAssignmentStatus = TAssignmentStatus;
    }

    public int getSiRequest2() {
        return siRequest2;
    }

    public void setSiRequest2(int siRequest2) {
        this.siRequest2 = siRequest2;
    }

    public int siRequest2;

    public int getSiRequest() {
        return siRequest;
    }

    public void setSiRequest(int siRequest) {
        this.siRequest = siRequest;
    }

    public int siRequest;

    public int siRequestGroup = 0;

    public String getDir_Images() {
        // Derived here too, so readers find the saved images after a restart, before any save.
        if (Dir_Images == null) {
            // Example: with package name p the result is the external storage root followed by
            // /Android/data/p/images/IContactExpert/, and the trailing slash lets a file name be
            // appended directly.
            Dir_Images = Environment.getExternalStorageDirectory() + "/Android/data/"
                    + App.getInstance().getPackageName() + "/images/IContactExpert/";
        }
        return Dir_Images;
    }

    public void setDir_Images(String dir_Images) {
        Dir_Images = dir_Images;
    }

    public Integer getIContactExpert() {
        return iContactExpert;
    }

    public void setIContactExpert(Integer iContactExpert) {
        this.iContactExpert = iContactExpert;
    }

    public Integer iContactExpert;
    /**
     * These boxed fields start at 0 rather than null, so reading them before a form is chosen
     * gives zero instead of throwing on unboxing.
     */
    public Long formId = 0l;
    public Integer IForm = 0;
    public boolean BHasToPosition = false;
    public List<FormListModel> formList = new ArrayList<>();
    public String strTitle;
    public boolean isCartableDetail;
    public boolean showActivitySetting = false;
    public Location myLocation;
    public int retryDropDownList = 0;
    public int isTryToLogin = 0;
    public int iContact;

    /**
     * Reads the primitive iForm declared below, not the boxed IForm above; no code here copies one
     * into the other.
     */
    public int getiForm() {
        return iForm;
    }

    public int iForm;

    public int getiContact() {
        return iContact;
    }

    public void setiContact(int iContact) {
        this.iContact = iContact;
    }

    /**
     * Boxed, so both stay null until a setter or direct assignment gives them a value.
     */
    public Double mLong, mLat;
    public Mobile mobile = new Mobile();

    /**
     * There is no setter; myLocation is null until some code assigns the field directly.
     */
    public Location getMyLocation() {
        return myLocation;
    }

    public Double getmLong() {
        return mLong;
    }

    public void setmLong(Double mLong) {
        this.mLong = mLong;
    }

    public Double getmLat() {
        return mLat;
    }

    public void setmLat(Double mLat) {
        this.mLat = mLat;
    }

    public int tabID = 0;

    /**
     * Separate from TAssignmentStatus and not touched by its getter or setter.
     */
    public int tAssignmentStatus = 0;

    public List<Object> VContactExpert = new ArrayList<>();

    public FormListModel formListModel = new FormListModel();

    public String titleForm = "";

    public List<Object> fromItemsList = new ArrayList<>();

    public Mobile getMobile() {
        // The form's user is the driver logged in.
        mobile.setStrMobileNo1(Cache.getString(Cache.mobile));
        // The cached number overwrites strMobileNo1 on every call, and the same Mobile instance is
        // returned each time, so all callers share and change one object.
        return mobile;
    }

    public List<FormListModel> getFormList() {
        return formList;
    }

    public void setFormList(List<FormListModel> formList) {
        this.formList = formList;
    }

    public void setCartableDetail(boolean cartableDetail) {
        isCartableDetail = cartableDetail;
    }

    public String getStrTitle() {
        return strTitle;
    }

    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    public void setFormDesigner(TableFormDesigner formDesigner) {
        this.formDesigner = formDesigner;
    }

    public void setListFormData(List<ListFormData> listFormData) {
        this.listFormData = listFormData;
    }


    /**
     * Synchronized, so two threads calling at once for the first time still create only one
     * instance.
     */
    public synchronized static AppManager getInstance() {
        if (_instance == null) {
            _instance = new AppManager();
        }
        return _instance;
    }

    /**
     * Looked up from the given context on each call and not cached in this object.
     */
    public LocationManager getLocationManager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Returns a constant; neither this value nor getMinTime can be changed at run time.
     */
    public int getMinDistance() {
        return 5;

    }

    public int getMinTime() {
        return 1000;

    }


}
