/*
 * Shows a form as a vertical list of fields and saves what the user enters. In edit mode the
 * fields are rebuilt from the saved form in App.formDesigner; otherwise they come from the locally
 * stored subjects and items that match the static forms model. A row can get a camera or gallery
 * photo or a drawn signature. Between starting a picker and its result, the target row is held in
 * the fields position, listFormDataObj and requestCode. Saving checks the rules, asks for
 * confirmation and turns each typed row into a FormItemValue, writing embedded Base64 images out
 * as JPEG files. It then updates or inserts the stored form and returns RESULT_OK, while forms
 * that need a position get GPS updates into AppManager.
 */
package com.talradex.peysepar.driver.formdesigner;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.customs.DrawView;
import com.talradex.peysepar.driver.customs.PersianAppCompatActivity;
import com.talradex.peysepar.driver.dialog.PickImageDialog;
import com.talradex.peysepar.driver.formdesigner.databse.DaoAccess;
import com.talradex.peysepar.driver.formdesigner.databse.TableFormDesigner;
import com.talradex.peysepar.driver.formdesigner.databse.TableFormItem;
import com.talradex.peysepar.driver.formdesigner.databse.TableFormSubject;
import com.talradex.peysepar.driver.formdesigner.models.FormListModel;
import com.talradex.peysepar.driver.formdesigner.models.ListFormData;
import com.talradex.peysepar.driver.formdesigner.models.Mobile;
import com.talradex.peysepar.driver.formdesigner.models.insertformdesigner.FormDesigner;
import com.talradex.peysepar.driver.formdesigner.models.insertformdesigner.FormItemValue;
import com.talradex.peysepar.driver.formdesigner.models.insertformdesigner.Forms;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Cache;
import com.talradex.peysepar.driver.helper.Constant;
import com.talradex.peysepar.driver.helper.CustomAlertDialog;
import com.talradex.peysepar.driver.helper.Toaster;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DetailFormActivity extends PersianAppCompatActivity {
    public Button btnSave;
    public Button btnCancel;
    public Button btNoWait;
    /**
     * Form chosen before this screen opens. It is static, so it is shared across instances and
     * read by setupForm2 (new-entry mode) and by saveForm for the form id.
     */
    public static FormListModel forms;
    public RecyclerView recyclerViewForm;
    public DaoAccess daoAccess;
    /**
     * Absolute path of the temporary file the camera writes into. It is set by openCamera and read
     * when the camera result arrives, so only one capture can be pending at a time.
     */
    public static String imageName = "";
    public List<ListFormData> listFormDataPicture = new ArrayList<>();
    public List<ListFormData> listFormData = new ArrayList<>();
    public int idItemPic = -1;
    public Toolbar toolbar;
    public TextView txt_showLocation;
    public LocationManager locationManager;
    public ActivityResultLauncher<Intent> someActivityResultLauncher;
    public DetailsFormAdapter formDetailsAdapter;
    /**
     * Row that a pending photo belongs to. It is set before a picker or permission request, and
     * the result callback passes it to the adapter together with position.
     */
    public ListFormData listFormDataObj = new ListFormData();
    /**
     * Adapter position of the row waiting for a photo or a signature, recorded by the adapter
     * click callbacks.
     */
    public int position = 0;
    /**
     * Tells the single shared result launcher which picker finished: 900001 for the camera and
     * 900002 for the gallery. It must be set before each launch.
     */
    public int requestCode = 0;
    /**
     * Remembers whether the user picked the camera (true) or the gallery (false), so
     * onRequestPermissionsResult can open the right picker after the permission prompt.
     */
    public boolean cameraRequested = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form);
        // daoAccess must exist before setupForm2, which queries it in new-entry mode.
        daoAccess = database.daoAccess(DetailFormActivity.this);
        // Views are found first, because applySetting, setListener and setupForm2 all use the
        // bound fields.
        bindView();
        applySetting();
        setListener();
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(RecyclerView.VERTICAL);
        // The layout manager is attached before setupForm2 creates and sets the adapter.
        recyclerViewForm.setLayoutManager(llm);
        setupForm2();
        // The launcher is registered here in onCreate, because the activity result API requires
        // registration before the activity reaches the started state.
        HandleActivityResult();
    }

    /**
     * Registers one launcher for both pickers. The callback branches on the requestCode field,
     * since the launcher itself carries no code; results other than RESULT_OK are ignored.
     */
    public final void HandleActivityResult() {
        someActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Camera branch. The photo is read back from the file at imageName, because
                    // EXTRA_OUTPUT makes the camera write there instead of returning data.
                    if (result.getResultCode() == Activity.RESULT_OK && requestCode == 900001) {
                        Bitmap imgaeBitmap = BitmapFactory.decodeFile(imageName);
                        ExifInterface ei;
                        try {
                            ei = new ExifInterface(imageName);

                            // Reads the EXIF orientation so a photo taken in portrait is turned
                            // upright; a missing tag gives ORIENTATION_UNDEFINED and leaves the
                            // bitmap as it is.
                            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                    ExifInterface.ORIENTATION_UNDEFINED);

                            // keep the original bitmap for any other orientation
                            Bitmap rotatedBitmap = imgaeBitmap;
                            switch (orientation) {
                                case ExifInterface.ORIENTATION_ROTATE_90:
                                    rotatedBitmap = rotateImage(imgaeBitmap, 90);
                                    break;

                                case ExifInterface.ORIENTATION_ROTATE_180:
                                    rotatedBitmap = rotateImage(imgaeBitmap, 180);
                                    break;

                                case ExifInterface.ORIENTATION_ROTATE_270:
                                    rotatedBitmap = rotateImage(imgaeBitmap, 270);
                                    break;
                            }
                            // Scaling to the bitmap's own width and height keeps its size; for
                            // example, a 4000x3000 photo stays 4000x3000 before JPEG encoding.
                            Bitmap rsizeBitmap = Bitmap.createScaledBitmap(
                                    rotatedBitmap,
                                    rotatedBitmap.getWidth(),
                                    rotatedBitmap.getHeight(),
                                    true
                            );
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            // Encodes at JPEG quality 80; the adapter receives these bytes for the
                            // remembered row and position.
                            rsizeBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);

                            byte[] imageByte = stream.toByteArray();
                            // Marks the row so the adapter knows its picture was replaced.
                            listFormDataObj.setPictureChanged(true);
                            formDetailsAdapter.setPicture(listFormDataObj, position, imageByte);
                            formDetailsAdapter.notifyDataSetChanged();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else if (result.getResultCode() == Activity.RESULT_OK && requestCode == 900002) {
                        Bitmap bitmap = null;
                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), result.getData().getData());
                            Bitmap rsizeBitmap = Bitmap.createScaledBitmap(
                                    bitmap,
                                    bitmap.getWidth(),
                                    bitmap.getHeight(),
                                    true
                            );
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            rsizeBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                            byte[] imageByte = stream.toByteArray();
                            listFormDataObj.setPictureChanged(true);
                            formDetailsAdapter.setPicture(listFormDataObj, position, imageByte);
                            formDetailsAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Rotates about the origin with a filtered matrix; createBitmap returns a bitmap sized to the
     * rotated bounds. For example, a 400x300 bitmap turned by 90 comes back as 300x400.
     */
    public static Bitmap rotateImage(Bitmap bitmap, float rotate) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public final void bindView() {
        btnSave = findViewById(R.id.btnSave);
        btnCancel = findViewById(R.id.btnCancel);
        btNoWait = findViewById(R.id.btNoWait);
        recyclerViewForm = findViewById(R.id.recyclerView_form);
        txt_showLocation = findViewById(R.id.showLocation);
        // Places the save and cancel icons at the start (left) side of the buttons at their
        // intrinsic size.
        btnSave.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(DetailFormActivity.this, R.drawable.ic_save), null, null, null);
        btnCancel.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(DetailFormActivity.this, R.drawable.ic_cancel), null, null, null);
        toolbar = findViewById(R.id.toolbar1);
    }

    /**
     * Sets up the toolbar and forces right-to-left layout. The title comes from the saved form in
     * edit mode, otherwise from the cached "toolbarTitle". That cached title is also stored in
     * AppManager, whose getStrTitle is written into the new record by saveForm.
     */
    public final void applySetting() {
        Toolbar toolbar = findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        ActionBar actionBar = getSupportActionBar();
        if (App.formDesigner != null) {
            setTitle(App.formDesigner.getStrTitle());
        } else {
            String strToolbar = Cache.getString("toolbarTitle");
            setTitle(strToolbar);
            AppManager.getInstance().setStrTitle(strToolbar);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Runs after home-as-up is enabled, so the toolbar has a navigation icon to tint with the
        // accent color.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    public final void setListener() {
        // btNoWait goes straight to the confirmation dialog and skips checkValidation; btnSave
        // validates first.
        btNoWait.setOnClickListener(view -> dialogSaveForm());
        btnSave.setOnClickListener(view -> checkValidation());
        btnCancel.setOnClickListener(view -> exitForm());
    }

    /**
     * Builds the credentials sent with the saved values from the cached mobile number, password
     * and the "IExpert" integer.
     */
    public final Mobile setMobile() {
        Mobile oMobile = new Mobile();

        String mobileNo = Cache.getString(Cache.mobile);
        String password = Cache.getString(Cache.password);
        int iExpert = Cache.getInt("IExpert");

        oMobile.setStrMobileNo1(mobileNo);
        oMobile.setStrPassword(password);
        oMobile.setiExpert(iExpert);
        return oMobile;
    }

    /**
     * Fills listFormData in one of two modes and hands it to the adapter. Edit mode copies the
     * saved FormItemValues; new-entry mode joins local subjects and items for the current form.
     */
    @SuppressLint("SetTextI18n")
    public final void setupForm2() {
        int i;
        if (App.formDesigner != null) {
            btnSave.setText("ویرایش");
            // Edit mode restores the location text saved with the form, so the label shows where
            // it was first filled.
            txt_showLocation.setText(App.formDesigner.getShowLocation());
            List<FormItemValue> listFormDesigner = App.formDesigner.getFormItemValues();
            // Each saved value becomes one row, in saved order. Its id is used both as the item id
            // and as the row id, matching how saveForm writes them back.
            for (i = 0; i < listFormDesigner.size(); i++) {
                FormItemValue obj = listFormDesigner.get(i);
                ListFormData listFormDataObj = new ListFormData();
                listFormDataObj.setTitle(obj.getTitle());
                listFormDataObj.setbForce(obj.isbForce());
                listFormDataObj.setbPicture(obj.isbPicture());
                listFormDataObj.setValue(obj.getValue());
                listFormDataObj.setIType(obj.getiFormItemValue());
                listFormDataObj.setDefaultValue(obj.getDefaultValue());
                listFormDataObj.setBRequiredSignature(obj.isBRequiredSignature());
                listFormDataObj.setiFromItems(obj.getId());
                listFormDataObj.setId(obj.getId());

                // Picture and signature are copied only when present, so rows without them keep
                // ListFormData's own defaults.
                if (obj.getSignature() != null) {
                    listFormDataObj.setSignature(obj.getSignature());
                }

                if (obj.getPicture() != null) {
                    listFormDataObj.setPicture(obj.getPicture());
                }
                listFormDataObj.setBSignatureRequired(obj.isBSignatureRequired());

                listFormData.add(listFormDataObj);
            }

            // Assigns the same list object, not a copy, so listFormDataPicture and listFormData
            // stay the same rows.
            listFormDataPicture = listFormData;
            recyclerData(listFormDataPicture);
        } else {
            btnSave.setText("ثبت فرم");
            // A position is requested only when the chosen form is flagged to need one.
            if (forms != null) {
                if (forms.isBHasToPosition())
                    getLocation();
            }

            List<TableFormSubject> tableFromFormSubjects = daoAccess.getAllFromFormSubject();
            List<TableFormItem> tableFormItems = daoAccess.getAllFormItem();

            // If either table is empty, no adapter is created; checkValidation then shows an error
            // because formDetailsAdapter stays null.
            if (tableFromFormSubjects.size() > 0 && tableFormItems.size() > 0) {

                for (i = 0; i < tableFromFormSubjects.size(); i++) {

                    if (forms != null) {
                        // Joins in two steps: a subject must belong to the current form by IForm,
                        // and an item must belong to that subject by IFormSubjects. Items come out
                        // grouped by subject, in subject order and then item order.
                        if (forms.getIForm().equals(tableFromFormSubjects.get(i).getIForm())) {
                            for (int j = 0; j < tableFormItems.size(); j++) {
                                if ((tableFromFormSubjects.get(i).getIFormSubjects()).equals(tableFormItems.get(j).getIFormSubjects())) {
                                    ListFormData listFormDataObj = new ListFormData();
                                    listFormDataObj.setTitle(tableFormItems.get(j).getStrTitle());
                                    // The stored flags are integers where 1 means true and any
                                    // other value means false.
                                    boolean bForce = tableFormItems.get(j).getIForce() == 1;
                                    boolean bPicture = tableFormItems.get(j).getBHasImage() == 1;
                                    boolean bPictureRequired = tableFormItems.get(j).getBPictureRequired() == 1;
                                    listFormDataObj.setbRequiredPictured(bPictureRequired);
                                    listFormDataObj.setbForce(bForce);

                                    // The picture button is shown when the item has an image or
                                    // requires one. For example, bHasImage 0 with bPictureRequired
                                    // 1 still shows it.
                                    if (!bPicture && !bPictureRequired)
                                        listFormDataObj.setbPicture(false);
                                    else
                                    listFormDataObj.setbPicture(true);

                                    listFormDataObj.setValue(tableFormItems.get(j).getStrValue());
                                    listFormDataObj.setIType(tableFormItems.get(j).getTiItemType());
                                    listFormDataObj.setTitle(tableFormItems.get(j).getStrTitle());
                                    listFormDataObj.setiFromItems(tableFormItems.get(j).getIFromItems());
                                    listFormDataObj.setId(tableFormItems.get(j).getIFromItems());
                                    listFormDataObj.setBHasESignature(tableFormItems.get(j).getBHasESignature() == 1);
                                    listFormDataObj.setBRequiredSignature(tableFormItems.get(j).getBRequiredSignature() == 1);
                                    listFormDataObj.setBSignatureRequired(tableFormItems.get(j).getBSignatureRequired() == 1);
                                    listFormData.add(listFormDataObj);
                                    // Publishes the same growing list to AppManager after every
                                    // added row, so AppManager ends up holding the complete list.
                                    AppManager.getInstance().setListFormData(listFormData);
                                }
                            }
                        }
                    }

                }
                listFormDataPicture = listFormData;
                recyclerData(listFormDataPicture);
            }

        }
    }

    /**
     * Creates the adapter over lst. The click callbacks record which row a later photo or
     * signature belongs to before opening the picker or drawing dialog.
     */
    public final void recyclerData(List<ListFormData> lst) {
        formDetailsAdapter = new DetailsFormAdapter(DetailFormActivity.this, lst, new DetailsFormAdapter.OnItemClickListener() {
            //on click button in adapter
            @Override
            public void onItemClickButton(ListFormData item, int position) {
                // The clicked id and position are remembered here, because the camera and gallery
                // results arrive later and must update this row.
                idItemPic = item.getId();
                DetailFormActivity.this.position = position;
                showPickImageDialog(item);
            }

            //on click signature button in adapter
            @Override
            public void onItemClickSignature(ListFormData item, int position) {
                // Same bookkeeping as the picture button; signatureDialog later writes its bytes
                // to this position.
                idItemPic = item.getId();
                DetailFormActivity.this.position = position;
                signatureDialog();
            }

            //on click title in adapter
            @Override
            public void onItemClick(ListFormData item, int position) {

            }
        });
        recyclerViewForm.setAdapter(formDetailsAdapter);
        // Lets the recycled-view pool keep up to 50 holders of view type 6 instead of the default
        // limit.
        recyclerViewForm.getRecycledViewPool().setMaxRecycledViews(6, 50);
    }

    /**
     * Builds a FormDesigner from the adapter's current rows, writes embedded images to files, then
     * updates the saved form (edit mode) or inserts a new record. Any exception ends in a failure
     * toast, and the screen stays open.
     */
    public final void saveForm() {
        try {

            FormDesigner formDesigner = new FormDesigner();
            List<Integer> lstType = new ArrayList<>();
            // Takes the rows back from the adapter, because edits made in the list live in the
            // adapter's list.
            if (formDetailsAdapter.getList() != null) {
                listFormData = formDetailsAdapter.getList();
            } else {
                Toaster.shorter(this.getApplicationContext(), getString(R.string.errorInFormTryAgain));
                return;
            }

            // Values and items are filled only when AppManager has a Mobile; otherwise the record
            // is stored without them.
            if (AppManager.getInstance().getMobile() != null) {
                formDesigner.getFormValues().setMobile(setMobile());
                formDesigner.getFormValues().setStrDate(Constant.dateNowPersian());
                formDesigner.getFormValues().setiSystemUser(Cache.getString(Cache.id));
                formDesigner.getFormValues().setStrTime(Constant.timeNow());
                formDesigner.setStrMobileNo(AppManager.getInstance().getMobile().getStrMobileNo1());
                // A positive request id is carried into the values; any other case stores 0.
                if (AppManager.getInstance().getSiRequest() > 0) {
                    formDesigner.getFormValues().setSiRequest(AppManager.getInstance().getSiRequest());
                } else {
                    if (App.formDesigner != null) {
                        formDesigner.getFormValues().setSiRequest(0);
                    } else {
                        formDesigner.getFormValues().setSiRequest(0);
                    }
                }

                // Latitude and longitude come from AppManager, where getLocation and the GPS
                // listener put them.
                formDesigner.getFormValues().setFlat(AppManager.getInstance().getmLat());
                formDesigner.getFormValues().setfLon(AppManager.getInstance().getmLong());

                // In edit mode the form id comes from AppManager when the saved form had a
                // positive id; in new-entry mode it comes from the static forms model.
                if (App.formDesigner != null) {
                    if (App.formDesigner.getFormValues().getiForm() > 0) {
                        formDesigner.getFormValues().setiForm(AppManager.getInstance().getiForm());
                    }
                } else {
                    if (forms != null) {
                        if (forms.getIForm() != null && forms.getIForm() > 0) {
                            formDesigner.getFormValues().setiForm(forms.getIForm());
                        }
                    }
                }
                for (int i = 0; i < listFormData.size(); i++) {
                    ListFormData listFormDataObj = listFormData.get(i);
                    // Rows of type 0 are not saved.
                    if (listFormDataObj.getiType() != 0) {
                        // Types 2 and 3 that are forced must have a non-empty default value. An
                        // empty one stops the save with a toast, and a null one throws and falls
                        // into the catch at the end.
                        if (((listFormDataObj.getiType() == 2) ||
                                (listFormDataObj.getiType() == 3)) && (listFormDataObj.getDefaultValue().length() < 1) && (listFormDataObj.getbForce())) {
                            Toaster.shorter(this.getApplicationContext(), getString(R.string.itemStarsCanNotNull));
                            return;
                        }

                        FormItemValue formItemValue = new FormItemValue();
                        formItemValue.setiFromItems(listFormDataObj.getiFromItems());
                        formItemValue.setStrValue(listFormDataObj.getDefaultValue());
                        formItemValue.setiFormItemValue(listFormDataObj.getItype());
                        formItemValue.setTitle(listFormDataObj.getTitle());
                        formItemValue.setValue(listFormDataObj.getValue());
                        formItemValue.setDefaultValue(listFormDataObj.getDefaultValue());
                        formItemValue.setBForce(listFormDataObj.getbForce());
                        formItemValue.setBPicture(listFormDataObj.getbPicture());
                        formItemValue.setId(listFormDataObj.getId());
                        // Three cases pick the contact expert and the file names: an id from
                        // AppManager, otherwise the id string stored with the edited form,
                        // otherwise none.
                        if (AppManager.getInstance().getIContactExpert() != null) {
                            int iExpert = 0;
                            iExpert = AppManager.getInstance().getIContactExpert();
                            formDesigner.getFormValues().setIContactExpert(iExpert);

                            if (listFormDataObj.getPicture() != null && !listFormDataObj.getPicture().equals("") && iExpert > 0) {
                                // For example, contact expert 12 and row id 5 give "12_5_.jpg",
                                // and the signature becomes "12_signature_5_.jpg". The value
                                // stored is the returned file name, not the image data.
                                String ImageName = AppManager.getInstance().getIContactExpert() + "_" + listFormDataObj.getId() + "_" + ".jpg";
                                formItemValue.setPicture(createFolderAndSaveFile(listFormDataObj.getPicture(), ImageName));
                            }
                            if (listFormDataObj.getSignature() != null && !listFormDataObj.getSignature().equals("") && iExpert > 0) {
                                String signatureName = AppManager.getInstance().getIContactExpert() + "_signature_" + listFormDataObj.getId() + "_" + ".jpg";
                                formItemValue.setSignature(createFolderAndSaveFile(listFormDataObj.getSignature(), signatureName));
                            }
                            formItemValue.setIContactExpert(iExpert);
                        } else if (App.formDesigner != null && App.formDesigner.getIContactExpert() != null) {
                            String iContactExpert = App.formDesigner.getIContactExpert();
                            // The stored id can be the literal text "null", because saveForm
                            // writes it with String.valueOf on a possibly null Integer.
                            if (iContactExpert != null && !iContactExpert.equals("null")) {
                                formDesigner.getFormValues().setIContactExpert(Integer.parseInt(iContactExpert));

                                if (listFormDataObj.getPicture() != null && !listFormDataObj.getPicture().equals("") && Integer.parseInt(iContactExpert) > 0) {
                                    // A value longer than 20 characters is taken as Base64 image
                                    // data and written to a file. A shorter one, such as
                                    // "12_5_.jpg" (9 characters), is already a file name and is
                                    // kept as is.
                                    if (listFormDataObj.getPicture().length() > 20) {
                                        String imageName = iContactExpert + "_" + listFormDataObj.getId() + "_" + ".jpg";
                                        formItemValue.setPicture(createFolderAndSaveFile(listFormDataObj.getPicture(), imageName));
                                    } else {
                                        formItemValue.setPicture(listFormDataObj.getPicture());
                                    }
                                }
                                if (listFormDataObj.getSignature() != null && !listFormDataObj.getSignature().equals("") && Integer.parseInt(iContactExpert) > 0) {
                                    if (listFormDataObj.getSignature().length() > 20) {
                                        String signatureName = iContactExpert + "_signature_" + listFormDataObj.getId() + "_" + ".jpg";
                                        formItemValue.setSignature(createFolderAndSaveFile(listFormDataObj.getSignature(), signatureName));
                                    } else {
                                        formItemValue.setSignature(listFormDataObj.getSignature());
                                    }
                                }
                                formItemValue.setIContactExpert(Integer.parseInt(iContactExpert));
                            } else if (listFormDataObj.getPicture() != null && !listFormDataObj.getPicture().equals("")) {
                                if (listFormDataObj.getPicture().length() > 20) {
                                    String pictureName = listFormDataObj.getiFromItems() + "_" + listFormDataObj.getId() + "_" + ".jpg";
                                    formItemValue.setPicture(createFolderAndSaveFile(listFormDataObj.getPicture(), pictureName));
                                } else {
                                    formItemValue.setPicture(listFormDataObj.getPicture());
                                }
                            }
                            // This signature case runs only when the stored id is "null"; a valid
                            // id already handled the signature above.
                            if (iContactExpert.equals("null") && listFormDataObj.getSignature() != null && !listFormDataObj.getSignature().equals("")) {
                                if (listFormDataObj.getSignature().length() > 20) {
                                    String signatureName = listFormDataObj.getiFromItems() + "_signature_" + listFormDataObj.getId() + "_" + ".jpg";
                                    formItemValue.setSignature(createFolderAndSaveFile(listFormDataObj.getSignature(), signatureName));
                                } else {
                                    formItemValue.setSignature(listFormDataObj.getSignature());
                                }
                            }
                        } else {
                            // Without any contact expert, the picture and the signature are each
                            // written when present.
                            if (listFormDataObj.getPicture() != null && !listFormDataObj.getPicture().equals("")) {
                                String pictureName = listFormDataObj.getiFromItems() + "_" + listFormDataObj.getId() + "_" + ".jpg";
                                formItemValue.setPicture(createFolderAndSaveFile(listFormDataObj.getPicture(), pictureName));
                            }
                            if (listFormDataObj.getSignature() != null && !listFormDataObj.getSignature().equals("")) {
                                String signatureName = listFormDataObj.getiFromItems() + "_signature_" + listFormDataObj.getId() + "_" + ".jpg";
                                formItemValue.setSignature(createFolderAndSaveFile(listFormDataObj.getSignature(), signatureName));
                            }
                        }

                        formItemValue.setBSignatureRequired(listFormDataObj.getBSignatureRequired());
                        formItemValue.setBRequiredSignature(listFormDataObj.isBRequiredSignature());

                        formDesigner.getFormItemValues().add(formItemValue);
                        // This local Forms shadows the static forms field for the rest of the loop
                        // body.
                        Forms forms = new Forms();
                        forms.setBToHasPosition(listFormDataObj.getbPicture());
                        forms.setStrTitle(listFormDataObj.getTitle());
                        formDesigner.getForms().add(forms);
                        lstType.add(listFormDataObj.getItype());
                    }
                }
            }
            TableFormDesigner tableFormDesigner;

            int iExpert = AppManager.getInstance().getIExpert();
            // The record is built in both modes but is only inserted in new-entry mode. The
            // contact expert id becomes "null" text when AppManager has none.
            tableFormDesigner = new TableFormDesigner(
                    null,
                    formDesigner.getForms(),
                    formDesigner.getFromItems(),
                    AppManager.getInstance().getStrTitle(),
                    formDesigner.getFormSubjects(),
                    formDesigner.getFormValues(),
                    formDesigner.getFormItemValues(),
                    formDesigner.getRequestImage(),
                    formDesigner.getStrMobileNo(),
                    txt_showLocation.getText().toString(),
                    String.valueOf(AppManager.getInstance().getIContactExpert()),
                    AppManager.getInstance().getTAssignmentStatus(),
                    iExpert);
            if (App.formDesigner != null) {
                DaoAccess daoAccess = database.daoAccess(DetailFormActivity.this);
                // The update returns how many rows changed. Only exactly 1 shows the success toast
                // and closes the screen; any other count leaves the form open with no message.
                int category = daoAccess.updateFormDesigner(App.formDesigner.getFormDesigner_Id(), formDesigner.getForms(), formDesigner.getFromItems(), formDesigner.getFormSubjects(), formDesigner.getFormItemValues(), formDesigner.getRequestImage());
                if (category == 1) {
                    Toaster.shorter(this.getApplicationContext(), "اطلاعات ، ویرایش گردید");
                    finishWithActivityResult();
                }

            } else {
                DaoAccess daoAccess = database.daoAccess(DetailFormActivity.this);
                // After inserting, the shared contact, request and cartable state is reset so the
                // next form starts from zero.
                daoAccess.insertFormDesigner(tableFormDesigner);
                Toaster.shorter(this.getApplicationContext(), "با موفقیت ذخیره شد.");
                // for update status expert
                requestChangeStatusExpert(sendChangeStatusExpert(this));
                App.iContactExpert = 0;
                AppManager.getInstance().setiContact(0);
                if (AppManager.getInstance().getSiRequest() > 0) {
                    AppManager.getInstance().setSiRequest(0);
                }
                AppManager.getInstance().setiContact(0);
                AppManager.getInstance().setCartableDetail(false);
                finishWithActivityResult();
            }
        } catch (Exception ignored) {
            if (App.formDesigner != null) {
                Toaster.shorter(this.getApplicationContext(), "در ویرایش فرم مشکلی به وجود آمد دوباره تلاش کنید.");
            } else {
                Toaster.shorter(this.getApplicationContext(), "در ذخیره فرم مشکلی  به وجود آمد دوباره تلاش کنید.");
            }
        }
    }

    /**
     * Asks before leaving. Only the confirm button clears the shared edit state in AppManager and
     * App and closes; cancel keeps the form and its entries.
     */
    public final void exitForm() {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setMessage(R.string.formNotTaeed);
        builderSingle.setPositiveButton("تایید", (dialog, which) -> {
            AppManager.getInstance().setFormDesigner(null);
            AppManager.getInstance().setiContact(0);
            App.formDesigner = null;
            finish();
        });
        builderSingle.setNegativeButton(R.string.cancell, (dialog, which) -> dialog.cancel()).show();
    }

    /**
     * Back goes through the same confirmation instead of closing at once.
     */
    @Override
    public void onBackPressed() {
        exitForm();
    }

    public final void showPickImageDialog(ListFormData item) {
        PickImageDialog pickImageDialog = new PickImageDialog(this, (id, dialog) -> {
            dialog.dismiss();
            // 1: camera, 2: gallery
            if (id == 1) {
                // Both external storage permissions must be granted before a picker opens;
                // otherwise the choice is remembered and permissions are requested.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openCamera(item);
                } else {
                    this.cameraRequested = true;
                    getPickImagePermissions(item);
                }
            } else if (id == 2) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openGallery(item);
                } else {
                    this.cameraRequested = false;
                    getPickImagePermissions(item);
                }
            }
        });
        pickImageDialog.show();
    }

    /**
     * Checks again and either opens the remembered picker or asks for both storage permissions.
     * The row is stored first, so the permission result can still tell which row to fill.
     */
    public final void getPickImagePermissions(ListFormData item) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (cameraRequested) {
                openCamera(item);
            } else {
                openGallery(item);
            }
        } else {
            listFormDataObj = item;
            // Request code 100001 is the value onRequestPermissionsResult looks for.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            }, 100001);
        }
    }

    @Override
    public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(code, permissions, grantResults);
        // On this request code the remembered picker opens for the row saved in listFormDataObj,
        // chosen by cameraRequested.
        if (code == 100001) {
            if (cameraRequested) {
                openCamera(listFormDataObj);
            } else {
                openGallery(listFormDataObj);
            }
        }
    }

    /**
     * Creates a uniquely named temporary JPEG in the app's external pictures folder and passes its
     * content URI as EXTRA_OUTPUT. The random prefix and createTempFile's own suffix keep names
     * apart.
     */
    public final void openCamera(ListFormData item) {
        listFormDataObj = item;
        String imageFileName = "JPEG" + new Random().nextInt();
        try {
            File photo = File.createTempFile(imageFileName, ".jpg",
                    getExternalFilesDir(Environment.DIRECTORY_PICTURES));
            imageName = photo.getAbsolutePath();
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The authority string must match a FileProvider declared for this app, or
            // getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(this,
                    "com.talradex.peysepar.driver.fileprovider", photo);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // The code is set before launching, so the shared callback takes the camera branch.
            requestCode = 900001;
            someActivityResultLauncher.launch(takePictureIntent);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens any app that can return an image through ACTION_GET_CONTENT; the result arrives as a
     * content URI in the gallery branch.
     */
    public final void openGallery(ListFormData item) {
        listFormDataObj = item;
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        requestCode = 900002;
        someActivityResultLauncher.launch(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow leads to the same confirmation as back.
        if (item.getItemId() == android.R.id.home) {
            exitForm();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts GPS updates with AppManager's minimum time and distance when fine or coarse
     * permission is granted. It then seeds latitude and longitude from AppManager's cached
     * location, or from the last known GPS fix passed through NumberConverter. Without either
     * permission nothing is set.
     */
    public final void getLocation() {
        locationManager = AppManager.getInstance().getLocationManager(this);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER
                    , AppManager.getInstance().getMinTime()
                    , AppManager.getInstance().getMinDistance()
                    , locationListenerGPS);
            // Runs after the updates are registered, so turning GPS on in settings lets the
            // listener start delivering fixes.
            promptEnableLocation();
            if (AppManager.getInstance().getMyLocation() != null) {
                AppManager.getInstance().setmLat(AppManager.getInstance().getMyLocation().getLatitude());
                AppManager.getInstance().setmLong(AppManager.getInstance().getMyLocation().getLongitude());
            } else {
                if (locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) != null) {
                    AppManager.getInstance().setmLat(Constant.NumberConverter(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                            .getLatitude()));
                    AppManager.getInstance().setmLong(Constant.NumberConverter(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                            .getLongitude()));
                }
            }
        }
    }

    /**
     * Shows the location label on each GPS fix and stores the converted coordinates in AppManager
     * for saveForm. Each coordinate is shown at most 8 characters long: 35.6891975 shows as
     * "35.68919", and a shorter value such as 51.389 shows in full.
     */
    public LocationListener locationListenerGPS = new LocationListener() {
        @Override
        public void onLocationChanged(android.location.Location location) {
            txt_showLocation.setVisibility(View.VISIBLE);
            AppManager.getInstance().setmLat(Constant.NumberConverter(location.getLatitude()));
            AppManager.getInstance().setmLong(Constant.NumberConverter(location.getLongitude()));
            String locaton = "طول : "
                    + (AppManager.getInstance().getmLat().toString().length() < 8 ?
                    AppManager.getInstance().getmLat() :
                    AppManager.getInstance().getmLat().toString().substring(0, 8))
                    + "  عرض : "
                    + (AppManager.getInstance().getmLong().toString().length() < 8 ?
                    AppManager.getInstance().getmLong() :
                    AppManager.getInstance().getmLong().toString().substring(0, 8));
            txt_showLocation.setText(locaton);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    /**
     * Removing the listener stops GPS callbacks from reaching this activity's views after it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        if (locationManager != null) {
            locationManager.removeUpdates(locationListenerGPS);
        }
        super.onDestroy();
    }

    /**
     * If GPS is off, shows a dialog that cannot be dismissed by tapping outside: confirm opens
     * location settings, and cancel shows a toast and closes the form.
     */
    public final void promptEnableLocation() {
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            new CustomAlertDialog(this)
                    .setTitle(R.string.yourLOcation)
                    .setMessage(R.string.yourLocationIsEnabled)
                    .setPositiveText(getString(R.string.enabled))
                    .setCancellable(false)
                    .setNegativeText(getString(R.string.cancell))
                    .setListenerDialog(new CustomAlertDialog.SetDialogListener() {
                        @Override
                        public void positiveButton(DialogInterface dialog, int position) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }

                        @Override
                        public void negativeButton(DialogInterface dialog, int position) {
                            dialog.cancel();
                            Toaster.shorter(getApplicationContext(), getString(R.string.yourNeedEnableLocationMode));
                            finish();
                        }
                    }).show();
        }
        // LOCATION_MODE_HIGH_ACCURACY is 3, so any lower mode, or -1 when the setting is not
        // found, shows a hint to raise the location mode.
        if (getLocationMode() < 3) {
            Toaster.shorter(getApplicationContext(), getString(R.string.settingLocationEnableInHighLevel));
        }
    }

    /**
     * Returns the system location mode, or -1 when the setting cannot be read.
     */
    public int getLocationMode() {
        int locationMode = -1;
        try {
            locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);

        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return locationMode;
    }

    /**
     * Checks every row before confirming. Forced rows of type 2 and above need a value, rows
     * needing a picture need a non-empty picture, and rows needing a signature under either flag
     * need one. The first failing row shows its toast and stops.
     */
    public final void checkValidation() {
        if (formDetailsAdapter == null) {
            Toaster.shorter(this.getApplicationContext(), getString(R.string.errorInFormTryAgain));
            return;
        }
        for (int i = 0; i < formDetailsAdapter.getList().size(); i++) {

            if (listFormData.get(i).getiType() != 0 && listFormData.get(i).getiType() != 1 && (listFormData.get(i).getbForce()) && (listFormData.get(i).getDefaultValue().length() < 1)) {
                Toaster.shorter(this.getApplicationContext(), getString(R.string.itemStarsCanNotNull));
                return;
            }

            if (listFormData.get(i).getiType() != 0 && listFormData.get(i).isbRequiredPictured() && listFormData.get(i).getPicture().length() == 0) {
                Toaster.shorter(this.getApplicationContext(), getString(R.string.imageForce));
                return;
            }

            if (listFormData.get(i).getiType() != 0 && (listFormData.get(i).getBSignatureRequired() || listFormData.get(i).isBRequiredSignature()) && listFormData.get(i).getSignature().length() == 0) {
                Toaster.shorter(this.getApplicationContext(), "امضاء های اجباری نمی توانند خالی باشند");
                return;
            }
        }

        // Both paths show the same confirmation dialog before saveForm; the request-id path builds
        // it inline.
        if (AppManager.getInstance().getSiRequest() > 0) {
            new CustomAlertDialog(this)
                    .setMessage("آیا از صحت اطلاعات اطمینان دارید؟")
                    .setPositiveText(R.string.taeed)
                    .setNegativeText(getString(R.string.cancell))
                    .setListenerDialog(new CustomAlertDialog.SetDialogListener() {
                        @Override
                        public void positiveButton(DialogInterface dialog, int position) {
                            saveForm();
                        }

                        @Override
                        public void negativeButton(DialogInterface dialog, int position) {
                            dialog.cancel();
                        }
                    }).show();
        } else {
            if (App.formDesigner != null) {
                dialogSaveForm();
            } else {
                dialogSaveForm();
            }
        }
    }

    /**
     * Clears the shared edit state so the next opening starts in new-entry mode, then returns
     * RESULT_OK with a "param_result" extra to the caller.
     */
    public final void finishWithActivityResult() {
        AppManager.getInstance().setFormDesigner(null);
        App.formDesigner = null;
        Bundle conData = new Bundle();
        conData.putString("param_result", "Jordan is The Best");
        Intent intent = new Intent();
        intent.putExtras(conData);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Shows a drawing pad in a dialog. Tapping the image clears it, and submit converts the
     * drawing to JPEG bytes for the row at position. Submit refuses an empty pad.
     */
    public final void signatureDialog() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(DetailFormActivity.this);
        LayoutInflater inflater = LayoutInflater.from(DetailFormActivity.this);
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.signture_dialog, null);
        mBuilder.setView(view);
        AlertDialog alertDialog = mBuilder.create();
        alertDialog.setCancelable(true);
        alertDialog.show();
        ImageView imgSignature = view.findViewById(R.id.imgSignature);
        ConstraintLayout mContent = view.findViewById(R.id.layoutDrawing);
        Button btnSubmit = view.findViewById(R.id.btn_submitSignature);
        ConstraintLayout rl_signatureContainer = view.findViewById(R.id.rl_signatureContainer);
        rl_signatureContainer.setVisibility(View.VISIBLE);
        final DrawView dv = new DrawView(DetailFormActivity.this);
        mContent.addView(dv);
        imgSignature.setOnClickListener(v -> dv.clear());
        btnSubmit.setOnClickListener(v -> {
            if (!dv.isDrawn()) {
                Toaster.shorter(this.getApplicationContext(), "لطفا امضای خود را وارد کنید");
            } else {
                // The drawing cache gives a bitmap of what is on the pad; it is turned off again
                // once the JPEG bytes are taken.
                dv.setDrawingCacheEnabled(true);
                dv.buildDrawingCache(true);
                Bitmap bitmap = Bitmap.createBitmap(dv.getDrawingCache());

                Bitmap a = Constant.resize(bitmap, bitmap.getWidth(), bitmap.getHeight());

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Same JPEG quality 80 as the photos, before the bytes go to the adapter for the
                // recorded position.
                a.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                byte[] scaledImage = baos.toByteArray();
                dv.setDrawingCacheEnabled(false);

                formDetailsAdapter.setSignature(position, scaledImage);

                formDetailsAdapter.notifyDataSetChanged();
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Decodes Base64 image text (flag 0 is DEFAULT) and writes it as a JPEG file of quality 100
     * into an images folder under the app's directory in external storage. It returns strName,
     * which the saved item keeps as its reference.
     */
    public final String createFolderAndSaveFile(String strImage, String strName) {
        String Dir_Images;
        Dir_Images = (Environment.getExternalStorageDirectory()
                + "/Android/data/" + getApplicationContext().getPackageName()
                + "/images/IContactExpert/");
        // The folder path is also stored in AppManager, and the lines below read it back from
        // there.
        AppManager.getInstance().setDir_Images(Dir_Images);
        File f = new File(AppManager.getInstance().getDir_Images());

        byte[] decode = Base64.decode(strImage, 0);
        Bitmap bmp = BitmapFactory.decodeByteArray(decode, 0, decode.length);


        // Missing folders are created, including parents, before the file is opened.
        if (!f.exists()) {
            new File(AppManager.getInstance().getDir_Images()).mkdirs();
        }
        File file = new File(new File(AppManager.getInstance().getDir_Images()), strName);
        // An existing file with the same name is deleted first, so saving the same row again
        // replaces its image.
        if (file.exists()) file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception ignored) {
        }
        return strName;
    }

    /**
     * Asks for confirmation; only the positive button calls saveForm, and cancel just closes the
     * dialog.
     */
    public final void dialogSaveForm() {
        new CustomAlertDialog(this)
                .setMessage("آیا از صحت اطلاعات اطمینان دارید؟")
                .setPositiveText(R.string.taeed)
                .setNegativeText(getString(R.string.cancell))
                .setListenerDialog(new CustomAlertDialog.SetDialogListener() {
                    @Override
                    public void positiveButton(DialogInterface dialog, int position) {
                        saveForm();
                    }

                    @Override
                    public void negativeButton(DialogInterface dialog, int position) {
                        dialog.cancel();
                    }
                }).show();

    }

    /**
     * Builds the status update for the finished contact: the finish time as date plus time, the
     * cached mobile number and expert id, and AppManager's contact id. The result is set twice, so
     * 6 is the value it keeps.
     */
    public final Mobile sendChangeStatusExpert(Context context) {
        Mobile oMobile = new Mobile();
        oMobile.setDtContactFinish(Constant.dateNowPersian() + " " + Constant.timeNow());
        String strMobileNo = Cache.getString(Cache.mobile);
        int iExpert = Cache.getInt("IExpert");
        oMobile.setStrMobileNo1(strMobileNo);
        oMobile.setiExpert(iExpert);
        oMobile.setIContact(AppManager.getInstance().getiContact());
        oMobile.setResult(0);
        oMobile.setResult(6);
        return oMobile;
    }

    public void requestChangeStatusExpert(Mobile obj) {

    }
}
