/*
 * Lists the forms saved in the local database and lets the user delete, edit or upload each one.
 * setupRecyclerView reads all stored forms, sorts them and builds an adapter whose callbacks open
 * confirmation dialogs. Deleting removes the form's image files and then its row. Editing passes
 * the form to DetailFormActivity through App.formDesigner and request code 110. Sending turns the
 * stored row into a FormDesigner request with Base64 images and posts it through Retrofit, and the
 * form being sent is kept in tableFormDesigner so the asynchronous callback can remove its files
 * and row once the server answers with result "1".
 */
package com.talradex.peysepar.driver.formdesigner.formlist;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.glidebitmappool.GlideBitmapFactory;
import com.google.gson.JsonObject;
import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.customs.PersianAppCompatActivity;
import com.talradex.peysepar.driver.formdesigner.AppManager;
import com.talradex.peysepar.driver.formdesigner.DetailFormActivity;
import com.talradex.peysepar.driver.formdesigner.databse.DaoAccess;
import com.talradex.peysepar.driver.formdesigner.databse.TableFormDesigner;
import com.talradex.peysepar.driver.formdesigner.models.FormListSort;
import com.talradex.peysepar.driver.formdesigner.models.insertformdesigner.FormDesigner;
import com.talradex.peysepar.driver.formdesigner.models.insertformdesigner.FormItemValue;
import com.talradex.peysepar.driver.formdesigner.models.insertformdesigner.Forms;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Cache;
import com.talradex.peysepar.driver.helper.Constant;
import com.talradex.peysepar.driver.helper.CustomAlertDialog;
import com.talradex.peysepar.driver.helper.Toaster;
import com.talradex.peysepar.driver.services.ApiClient;
import com.talradex.peysepar.driver.services.ApiService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnRefreshListener so that the swipe layout calls onRefresh on this activity directly,
 * as wired in setListener.
 */
public class FormSaveListActivity extends PersianAppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    public RecyclerView recyclerFormDbShow;
    public ImageView imageView7;
    public Toolbar toolbar;
    public FormSaveAdapter formSaveAdapter;
    public DaoAccess daoAccess;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Assigned in bindView and then replaced in bindViews, so the send flow uses the plain
     * ProgressDialog created there. The Retrofit callbacks in insertFormApi dismiss this same
     * instance.
     */
    public ProgressDialog progressDialog;
    /**
     * Holds the form most recently sent. The upload callback reads it to delete that form's images
     * and database row on success, and each new send overwrites it.
     */
    public TableFormDesigner tableFormDesigner;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_db);
        // Views are bound first and daoAccess is set before setupRecyclerView, because that method
        // queries the DAO and writes to the recycler and the placeholder image. bindViews runs
        // after bindView and replaces the progress dialog that bindView created.
        bindView();
        daoAccess = database.daoAccess(this);
        setupRecyclerView();
        bindViews();
        setListener();


    }

    public final void bindView() {
        recyclerFormDbShow = findViewById(R.id.recycler_formDb_show);
        imageView7 = findViewById(R.id.imageView7);
        swipeRefreshLayout = findViewById(R.id.swiperefresh);
        progressDialog = Constant.getProgressDialog(this, getString(R.string.pleaseWaitASecond));
        toolbar = findViewById(R.id.toolbar);
    }

    /**
     * Rebuilds the whole list from the database on each call and creates a new adapter rather than
     * updating the old one. It is the refresh path used after a delete, after a successful upload
     * and after editing returns.
     */
    public final void setupRecyclerView() {
        try {

            // With no stored forms the recycler is hidden and imageView7 is shown in its place;
            // otherwise the reverse.
            if (daoAccess.getFormDesigner().size() > 0){
                recyclerFormDbShow.setVisibility(View.VISIBLE);
                imageView7.setVisibility(View.GONE);
            }else {
                recyclerFormDbShow.setVisibility(View.GONE);
                imageView7.setVisibility(View.VISIBLE);
            }

            // The list is read again here, separately from the size check above. It is sorted in
            // place with FormListSort.decending over the comparator built from TIME_SORT and
            // DATE_SORT, and the same list object is handed to the adapter and captured by the
            // callbacks below.
            List<TableFormDesigner> formDesignerList = daoAccess.getFormDesigner();
            Collections.sort(formDesignerList, FormListSort.decending(FormListSort.getComparator(FormListSort.TIME_SORT,FormListSort.DATE_SORT)));

            formSaveAdapter = new FormSaveAdapter(formDesignerList, new FormSaveAdapter.OnItemClickListener() {
                @Override
                public void delete(Long tableId, int position){
                    // Deleting runs only after the user confirms. The dialog is cancellable, and
                    // the negative button just closes it.
                    new CustomAlertDialog(FormSaveListActivity.this)
                            .setCancellable(true)
                            .setTitle("حذف گزارش")
                            .setMessage("آیا از حذف گزارش اطمینان دارید؟")
                            .setPositiveText("بله")
                            .setNegativeText("خیر")
                            .setListenerDialog(new CustomAlertDialog.SetDialogListener() {
                                @Override
                                public void positiveButton(DialogInterface dialog, int which) {
                                    // Finds the entry with the clicked id in the list the adapter
                                    // was built from. For each of its items it removes the picture
                                    // file, or the signature file when the item has no non-empty
                                    // picture; deleteImageOfDirectoryLocal skips files that do not
                                    // exist.
                                    for (int i=0;i < formDesignerList.size();i++) {
                                        if (!tableId.equals(formDesignerList.get(i).getFormDesigner_Id())) continue;
                                        for (int j=0;j < formDesignerList.get(i).getFormItemValues().size();j++) {
                                            if (formDesignerList.get(i).getFormItemValues().get(j).getPicture() != null &&
                                                    !formDesignerList.get(i).getFormItemValues().get(j).getPicture().equals("")) {
                                                deleteImageOfDirectoryLocal(formDesignerList.get(i).getFormItemValues().get(j).getPicture());
                                            }else if (formDesignerList.get(i).getFormItemValues().get(j).getSignature() != null &&
                                                    !formDesignerList.get(i).getFormItemValues().get(j).getSignature().equals("")) {
                                                deleteImageOfDirectoryLocal(formDesignerList.get(i).getFormItemValues().get(j).getSignature());
                                            }
                                        }
                                    }

                                    // The row is removed after the files. A result above zero
                                    // means at least one row was deleted; zero shows the error
                                    // toast.
                                    int result = daoAccess.deleteFormDesigner(tableId);
                                    if (result > 0){
                                        Toaster.shorter(getApplicationContext(), "با موفقیت حذف شد");
                                        Handler handler = new Handler();
                                        // The Handler is created on the UI thread, so
                                        // setupRecyclerView runs there 200 ms later and replaces
                                        // the adapter with one read from the database after the
                                        // row is gone.
                                        handler.postDelayed(() -> setupRecyclerView(), 200);
                                        formSaveAdapter.notifyDataSetChanged();
                                    } else {
                                        Toaster.shorter(getApplicationContext(), "خطایی رخ داد مجدد تلاش کنید.");
                                    }

                                }

                                @Override
                                public void negativeButton(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            }).show();
                }

                @Override
                public void insert(TableFormDesigner formDesignerTable, int position) {

                    // Uploading is also confirmed through a dialog. On confirm, the work is posted
                    // to the UI thread because it shows and updates the progress dialog.
                    new CustomAlertDialog(FormSaveListActivity.this)
                            .setTitle("ارسال فرم")
                            .setMessage("آیا از ارسال فرم اطمینان دارید؟")
                            .setPositiveText("ارسال")
                            .setNegativeText("انصراف")
                            .setListenerDialog(new CustomAlertDialog.SetDialogListener() {
                                @Override
                                public void positiveButton(DialogInterface dialog, int which) {

                                    FormSaveListActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressDialog.setMessage("در حال ارسال اطلاعات... ");
                                            // The dialog is not cancellable, so it stays up until
                                            // onResponse or onFailure dismisses it, or until no
                                            // connection is found.
                                            progressDialog.setCancelable(false);
                                            progressDialog.show();

                                            // Without a connection the dialog is dismissed and
                                            // nothing is sent, so the form stays in the database
                                            // for a later try.
                                            if (Constant.checkInternetConnection(FormSaveListActivity.this)) {

                                                JsonObject jsonObject = new JsonObject();
                                                jsonObject.addProperty("FormDesigner", String.valueOf(sendFormDesigner(formDesignerTable)));
                                               // insertFormApi only enqueues the call and returns.
                                               // The request body is built here from the stored row
                                               // on the UI thread, and that includes loading and
                                               // Base64-encoding every image.
                                               insertFormApi(FormSaveListActivity.this,sendFormDesigner(formDesignerTable));
                                                // Recorded for the response callback, which uses it
                                                // to find the sent form's image files and row id.
                                                tableFormDesigner = formDesignerTable;
                                            } else {
                                                progressDialog.dismiss();
                                            }
                                        }
                                    });

                                }

                                @Override
                                public void negativeButton(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            }).show();

                }

                @Override
                public void update(TableFormDesigner formDesignerTable) {
                    // The chosen form travels through the static App.formDesigner, not the intent.
                    // onActivityResult matches request code 110 and rebuilds the list when editing
                    // ends with RESULT_OK.
                    App.formDesigner =formDesignerTable;
                    Intent intent = new Intent(FormSaveListActivity.this, DetailFormActivity.class);
                    startActivityForResult(intent,110);

                }
            });
            recyclerFormDbShow.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerFormDbShow.setAdapter(formSaveAdapter);
        } catch (SQLiteBlobTooBigException e) {
            e.printStackTrace();
        }
    }


    public final void updateRecyclerView() {
        List<TableFormDesigner> formDesignerTables = daoAccess.getFormDesigner();
    }

    public final void bindViews() {
        progressDialog = new ProgressDialog(this);
        setTitle("گزارش های ذخیره شده");
        // The toolbar becomes the action bar before the up button is enabled. The navigation icon
        // is tinted last, after setDisplayHomeAsUpEnabled has given the toolbar a navigation icon
        // to tint.
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Forces right-to-left layout for the whole window, whatever the device locale.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);


        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);

    }

    public final void setListener() {
        // Refresh gestures call onRefresh on this activity, and the spinner is drawn in
        // colorPrimary.
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

    }

    @Override
    public void onRefresh() {
        updateRecyclerView();
        // updateRecyclerView runs synchronously, so the spinner is turned off as soon as that call
        // returns.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up button closes this activity instead of navigating to a parent.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back only finishes the activity and does not call super.
        finish();
    }


    /**
     * Copies a stored form into a new FormDesigner request. The form values are copied field by
     * field, but the sender's mobile number comes from AppManager and the system user from Cache
     * rather than from the stored row. Each item's picture and signature are loaded and
     * Base64-encoded, and the forms list is copied entry by entry.
     */
    public final FormDesigner sendFormDesigner(TableFormDesigner formDesignerTable){

        FormDesigner formDesigner = new FormDesigner();
        formDesigner.getFormValues().setMobile(formDesignerTable.getFormValues().getMobile());
        // A contact expert id of zero or less is sent as 0. For example, -3 becomes 0 and 7 stays
        // 7.
        if (formDesignerTable.getFormValues().getIContactExpert() > 0) {
            formDesigner.getFormValues().setIContactExpert(formDesignerTable.getFormValues().getIContactExpert());
        }
        else {
            formDesigner.getFormValues().setIContactExpert(0);
        }
        formDesigner.getFormValues().setStrDate(formDesignerTable.getFormValues().getStrDate());
        formDesigner.getFormValues().setStrTime(formDesignerTable.getFormValues().getStrTime());
        formDesigner.setStrMobileNo(AppManager.getInstance().getMobile().getStrMobileNo1());
        formDesigner.getFormValues().setFlat(formDesignerTable.getFormValues().getFlat());
        formDesigner.getFormValues().setfLon(formDesignerTable.getFormValues().getfLon());
        formDesigner.getFormValues().setiSystemUser(Cache.getString(Cache.id));
        formDesigner.getFormValues().setiForm(formDesignerTable.getFormValues().getiForm());
        formDesigner.getFormValues().setSiRequest(formDesignerTable.getFormValues().getSiRequest());


        // Builds one request item per stored item, in the same order. Each carries its item id and
        // string value, plus whichever images could be loaded.
        for (int i = 0; i < formDesignerTable.getFormItemValues().size(); i++) {
            FormItemValue formItemValue = new FormItemValue();
            formItemValue.setiFromItems(formDesignerTable.getFormItemValues().get(i).getiFromItems());
            formItemValue.setStrValue(formDesignerTable.getFormItemValues().get(i).getStrValue());


            // An item holding both sends the picture and the signature. If loading fails, the
            // item is still sent, with its value but no image.
            if (formDesignerTable.getFormItemValues().get(i).getPicture() != null) {
                // The table-level getIContactExpert is passed here, so the contact check inside
                // loadImageOfInternalStorage uses that value rather than the form value copied
                // above.
                Bitmap bitmap = loadImageOfInternalStorage(formDesignerTable.getIContactExpert(), formDesignerTable.getFormItemValues().get(i).getPicture(), formDesignerTable.getFormItemValues().get(i));
                if (bitmap != null) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument of 0 has no effect. Base64.DEFAULT
                    // wraps its output in lines, and that wrapped text is what goes into the
                    // request.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos);
                    byte[] byteArrayImage = baos.toByteArray();
                    String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
                    formItemValue.setRequestImage(encodedImage);
                }
            }
            if (formDesignerTable.getFormItemValues().get(i).getSignature() != null) {
                Bitmap bitmap = loadImageOfInternalStorage(formDesignerTable.getIContactExpert(), formDesignerTable.getFormItemValues().get(i).getSignature(), formDesignerTable.getFormItemValues().get(i));
                if (bitmap != null) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos);
                    byte[] byteArrayImage = baos.toByteArray();
                    String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
                    formItemValue.setSignature(encodedImage);
                }
            }

            formDesigner.getFormItemValues().add(formItemValue);

        }
        // Each entry of the stored forms list is copied into a fresh Forms object with its
        // position flag, form id and title.
        for (int i = 0; i < formDesignerTable.getForms().size(); i++) {
            Forms forms = new Forms();
            forms.setBToHasPosition(formDesignerTable.getForms().get(i).isBToHasPosition());
            forms.setIForm(formDesignerTable.getForms().get(i).getIForm());
            forms.setStrTitle(formDesignerTable.getForms().get(i).getStrTitle());
            formDesigner.getForms().add(forms);
        }
        // The message is sent as null. When a reply is not result "1", insertFormApi shows a
        // non-null message from the server.
        formDesigner.setMessage(null);

        return formDesigner;
    }

    /**
     * Reads the item's image for upload. fileName is split on "_": part 0 is the contact id, part
     * 1 the picture item id and part 2 the signature item id. fileName is read as the picture when
     * it equals the item's picture. For example, "12_34_56" as a picture gives contact "12" and id
     * 34. An image is returned only when that id equals formItemValue.getId(). When iContactExpert
     * is set, the contact part must also match it. Any parse or decode exception, such as a name
     * with too few parts or a non-numeric id, is logged and gives null.
     */
    public final Bitmap loadImageOfInternalStorage(String iContactExpert, String fileName, FormItemValue formItemValue) {

        try {
            Log.i("dir_Images", AppManager.getInstance().getDir_Images());
            int FormID = 0;

            // A null reference and the string "null" both count as no contact expert. In that case
            // only the id part of the name is checked, in the else branch below.
            if (iContactExpert != null && !iContactExpert.equals("null")) {

                // With limit 0, trailing empty parts are dropped. So "12_34_" read as a signature
                // has only two parts, reading part 2 throws, and the catch turns that into null.
                String[] arrayOfString = fileName.split("_", 0);
                if (formItemValue.getPicture() != null && !formItemValue.getPicture().equals("") && fileName.equals(formItemValue.getPicture())) {
                    FormID = Integer.parseInt(arrayOfString[1]); //Picture Id
                } else if (formItemValue.getSignature() != null && !formItemValue.getSignature().equals("")) {
                    FormID = Integer.parseInt(arrayOfString[2]); //Signature Id
                }
                // If neither branch above matched, FormID stays 0, and only an item whose id is 0
                // passes the check below.
                String ContactId = arrayOfString[0]; //Contact Id


                // All three conditions must hold; otherwise execution falls through to the final
                // return of null.
                if (!iContactExpert.equals("null") && ContactId.equals(iContactExpert) && FormID == formItemValue.getId()) {

                if (formItemValue.getPicture() != null && !formItemValue.getPicture().equals("") && fileName.equals(formItemValue.getPicture())) {
                    File file = new File(AppManager.getInstance().getDir_Images() + formItemValue.getPicture());
                    if (file.exists()) {

                        // A picture file on disk is decoded within bounds of 800 by 1000. When no
                        // such file exists, the stored name itself is treated as Base64 image
                        // data.
                        return GlideBitmapFactory.decodeFile(file.getAbsolutePath(), 800, 1000);
                    } else {
                        byte[] decodedString = Base64.decode(formItemValue.getPicture(), Base64.DEFAULT);
                        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    }

                } else if (formItemValue.getSignature() != null && !formItemValue.getSignature().equals("")) {
                    File file = new File(AppManager.getInstance().getDir_Images() + formItemValue.getSignature());
                    if (file.exists()) {

                        // Signature files are decoded by Constant.decodeFiles with 800 as its size
                        // argument, and a missing file falls back to Base64-decoding the name, as
                        // for pictures.
                        return Constant.decodeFiles(file, 800);
                    } else {
                        byte[] decodedString = Base64.decode(formItemValue.getSignature(), Base64.DEFAULT);
                        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    }
                }
                }

            }
            else{
                String[] arrayOfString = fileName.split("_", 0);
                if (formItemValue.getPicture() != null && !formItemValue.getPicture().equals("") && fileName.equals(formItemValue.getPicture())) {
                    FormID = Integer.parseInt(arrayOfString[1]); //Picture Id
                } else if (formItemValue.getSignature() != null && !formItemValue.getSignature().equals("")) {
                    FormID = Integer.parseInt(arrayOfString[2]); //Signature Id
                }

                // Same id rule as the contact branch, but without any check on the contact part of
                // the name.
                if (FormID == formItemValue.getId()) {

                    if (formItemValue.getPicture() != null && !formItemValue.getPicture().equals("") && fileName.equals(formItemValue.getPicture())) {
                        File file = new File(AppManager.getInstance().getDir_Images() + formItemValue.getPicture());
                        if (file.exists()) {

                            // Here a picture file is decoded at 724 by 700, recompressed as JPEG
                            // at quality 100, Base64-encoded and turned back into a Bitmap by
                            // Constant.stringToBitMap. The caller therefore receives the
                            // re-encoded image, which the upload path then compresses again as
                            // PNG.
                            Bitmap bitmapFile = GlideBitmapFactory.decodeFile(file.getAbsolutePath(), 724, 700);
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bitmapFile.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                            byte[] byteArrayImage = baos.toByteArray();
                            String encodedImage = android.util.Base64.encodeToString(byteArrayImage, android.util.Base64.DEFAULT);
                               return Constant.stringToBitMap(encodedImage);
                         } else {
                            byte[] decodedString = Base64.decode(formItemValue.getPicture(), Base64.DEFAULT);
                            return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        }

                    } else if (formItemValue.getSignature() != null && !formItemValue.getSignature().equals("")) {
                        File file = new File(AppManager.getInstance().getDir_Images() + formItemValue.getSignature());
                        if (file.exists()) {

                            return Constant.decodeFiles(file, 800);
                        } else {
                            byte[] decodedString = Base64.decode(formItemValue.getSignature(), Base64.DEFAULT);
                            return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        }
                    }

                }
            }
        } catch (Exception ex) {
            // Every failure ends here and gives null. That covers a missing name part, a
            // non-numeric id, bad Base64 and a null fileName.
            Log.e("error", "loadImageOfInternalStorage: " + ex.toString());
        }
        return null;
    }

    /**
     * Deletes a file named relative to AppManager's image directory, with the name appended
     * directly to that directory string. Null names and missing files are ignored, and a failed
     * delete is neither logged nor reported to the caller.
     */
    public static void deleteImageOfDirectoryLocal(String filePath) {
        boolean isFileDeleted = true;
        Log.i("fileDelete", "isFileDeleted" + filePath);
        if (filePath != null) {
            File file = new File(AppManager.getInstance().getDir_Images() + filePath);
            if (file.exists()) {
                isFileDeleted = file.delete();
                if (isFileDeleted) {
                    Log.i("successDeleteImage", "ImageWithSuccessDelete");
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 110 from the edit flow, with RESULT_OK, is handled. It logs the
        // param_result extra, rebuilds the list, then clears AppManager's form list and calls
        // setCartableDetail(false).
        if (requestCode == 110 && resultCode == RESULT_OK) {
            Log.d("FIRST", "result:" + data.getExtras().getString("param_result"));
            setupRecyclerView();
            AppManager.getInstance().setFormList(null);
            AppManager.getInstance().setCartableDetail(false);
        }
    }


    public void insertFormApi(Context context, FormDesigner designerRequest) {


        // A service is built from ApiClient on each call. The outcome is handled only in the
        // callbacks below, which depend on tableFormDesigner having been set for this send.
        ApiService Api = ApiClient.getClient().create(ApiService.class);

        Call<FormDesigner> call = Api.InsertFormDesigner(designerRequest);

        call.enqueue(new Callback<FormDesigner>() {
            @Override
            public void onResponse(@NonNull Call<FormDesigner> call, @NonNull Response<FormDesigner> response) {


                // Dismissed first, so every response ends the wait, including status codes other
                // than 200 and 500 that show no toast.
                progressDialog.dismiss();

                try {
                    if (response.code() == 200) {
                        FormDesigner formDesigner = response.body();
                        if (formDesigner != null) {
                        // A null body shows nothing. A null result makes the String switch throw
                        // NullPointerException, which the catch below reports with the server
                        // error toast.
                        switch (formDesigner.getResult()) {
                            // Only result "1" counts as saved. The sent form's picture files, or
                            // signature files for items without a picture, are deleted, then its
                            // row, then the list is rebuilt; on any other outcome the form stays
                            // stored for another try.
                            case"1": {

                                progressDialog.dismiss();
                                Toaster.shorter(getApplicationContext(), getString(R.string.SuccessSaveForm));
                                for (int i = 0; i < tableFormDesigner.getFormItemValues().size(); i++) {
                                    if (tableFormDesigner.getFormItemValues().get(i).getPicture() != null &&
                                            !tableFormDesigner.getFormItemValues().get(i).getPicture().equals("")){
                                        deleteImageOfDirectoryLocal(tableFormDesigner.getFormItemValues().get(i).getPicture());
                                    }
                                    else if (tableFormDesigner.getFormItemValues().get(i).getSignature() != null &&
                                            !tableFormDesigner.getFormItemValues().get(i).getSignature().equals("")){
                                        deleteImageOfDirectoryLocal(tableFormDesigner.getFormItemValues().get(i).getSignature());
                                    }
                                }
                                daoAccess.deleteFormDesigner(tableFormDesigner.getFormDesigner_Id());
                                setupRecyclerView();

                            }
                            break;
                            default: {


                                progressDialog.dismiss();
                                // The server's own message is preferred over the generic failure
                                // text.
                                if (formDesigner.getMessage() != null) {
                                    Toaster.shorter(getApplicationContext(), formDesigner.getMessage());
                                } else {
                                    Toaster.shorter(getApplicationContext(), getString(R.string.failedToResponseOfServer));
                                }
                            }
                            break;

                        }
                        }
                    }
                    else if (response.code() == 500) {
                        // Status 500 gets its own toast, while other non-200 codes only close the
                        // dialog.
                        Toaster.shorter(getApplicationContext(), "اشکال در ثبت فرم در سرور");

                    }
                } catch (Exception e) {
                    Toaster.shorter(getApplicationContext(), "اشکال در ثبت فرم در سرور");

                }
            }

            @Override
            public void onFailure(@NonNull Call<FormDesigner> call, @NonNull Throwable t) {

                // Network or conversion failures close the dialog and leave the form in the
                // database unchanged.
                progressDialog.dismiss();
                Toaster.shorter(getApplicationContext(), getString(R.string.failedToResponseOfServer));
            }
        });
    }

     }
