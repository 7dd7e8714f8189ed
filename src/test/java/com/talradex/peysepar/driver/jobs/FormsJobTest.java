/*
 * Drives the driver app's forms feature through its real screens against the test server from
 * JobTestBase. The flow is: log in, tap the reports drawer row to reach the form list, open a
 * form, fill its items through the adapter's view holders, and press save, confirming through the
 * app's dialog. The field main is set by openForms and read by openSaved, so openSaved needs a
 * login first. The detail screen's result code and intent are handed back to the calling list by
 * hand with receiveResult. Tests then check the Room rows through daoAccess, the image files in
 * the app's images folder, and the JSON the server recorded.
 */
package com.talradex.peysepar.driver.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talradex.peysepar.driver.JobTestBase;
import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.activity.MainActivity;
import com.talradex.peysepar.driver.formdesigner.AppManager;
import com.talradex.peysepar.driver.formdesigner.DetailFormActivity;
import com.talradex.peysepar.driver.formdesigner.DetailsFormAdapter;
import com.talradex.peysepar.driver.formdesigner.databse.TableFormDesigner;
import com.talradex.peysepar.driver.formdesigner.formlist.FormListActivity;
import com.talradex.peysepar.driver.formdesigner.formlist.FormSaveListActivity;
import com.talradex.peysepar.driver.formdesigner.models.insertformdesigner.FormItemValue;
import com.talradex.peysepar.driver.helper.App;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** J34: forms downloaded, filled (text, photo, signature), saved, listed, edited, deleted and sent. */
public class FormsJobTest extends JobTestBase {
    private static final String MOBILE = "09120000001";
    /** The seed's form with a required text, a required photo and a row with photo and required signature. */
    private static final String RECEIPT = "رسید تحویل بار";
    private static final String CHECKLIST = "چک لیست روزانه خودرو";

    private MainActivity main;

    /**
     * Clears the static AppManager instance and App.formDesigner, so nothing an earlier test
     * loaded carries over into this one.
     */
    @Before
    public void freshProcess() {
        AppManager._instance = null;
        App.formDesigner = null;
    }

    // ---- steps through the real screens

    /** Logs in and opens the drawer row "reports"; the forms download into Room. */
    private FormListActivity openForms() {
        main = loginAs(MOBILE);
        drawerRow(main, R.id.ripple_nav_reports);
        FormListActivity list = follow(FormListActivity.class);
        // The download into Room finishes later, so this waits until all three forms offered by
        // the seed are laid out as rows.
        waitFor(() -> rows(list.recyclerForm).size() == 3);
        return list;
    }


    private DetailFormActivity openForm(FormListActivity list, String title) {
        // Every row whose title matches is clicked; the loop does not stop at the first match.
        for (View row : rows(list.recyclerForm))
            if (title.equals(((TextView) row.findViewById(R.id.txt_form_title)).getText().toString()))
                row.performClick();
        return follow(DetailFormActivity.class);
    }

    /** Fills the receipt form (name, photo, signature) and saves it; the list gets the form's result. */
    private void saveReceipt(FormListActivity list, String name) throws Exception {
        DetailFormActivity form = openForm(list, RECEIPT);
        // 311, 312 and 313 are the receipt's item ids (iFromItems) for the name text, the photo
        // and the signature, matched in item().
        fill(form, 311, name);
        pickPhoto(form, 312, 40);
        sign(form, 313);
        click(form, R.id.btnSave);
        confirm();
        assertTrue(form.isFinishing());
        // Gives the list the finished form's result code and intent, as if the form had been
        // started for a result, so the list handles the saved result.
        shadowOf(list).receiveResult(new Intent(list, DetailFormActivity.class),
                shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    private FormSaveListActivity openSaved() {
        drawerRow(main, R.id.ripple_nav_send_reports);
        return follow(FormSaveListActivity.class);
    }

    private static View savedRow(FormSaveListActivity saved, String title) {
        for (View row : rows(saved.recyclerFormDbShow))
            if (title.equals(((TextView) row.findViewById(R.id.txtTitleForm)).getText().toString())) return row;
        throw new AssertionError("no saved row " + title);
    }

    private static List<View> rows(RecyclerView rv) {
        // Idles the main looper so posted adapter updates run before the layout pass.
        shadowOf(Looper.getMainLooper()).idle();
        // A fixed 1080 by 20000 pixel layout is tall enough that every adapter position gets a
        // bound view holder; a position that still has none is skipped, so only laid-out rows are
        // counted.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        List<View> out = new ArrayList<>();
        // With no adapter set yet the loop does not run, and an empty list is returned.
        for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            if (h != null) out.add(h.itemView);
        }
        return out;
    }

    private static DetailsFormAdapter.MyViewHolder item(DetailFormActivity form, int iFromItems) {
        // Forces a layout so the holder for the matched position exists, then searches the
        // adapter's data by iFromItems and returns that position's holder, or fails if no item has
        // that id.
        rows(form.recyclerViewForm);
        List<com.talradex.peysepar.driver.formdesigner.models.ListFormData> l = form.formDetailsAdapter.getList();
        for (int i = 0; i < l.size(); i++)
            if (l.get(i).getiFromItems() == iFromItems)
                return (DetailsFormAdapter.MyViewHolder) form.recyclerViewForm.findViewHolderForAdapterPosition(i);
        throw new AssertionError("no item " + iFromItems);
    }

    private static void fill(DetailFormActivity form, int iFromItems, String text) {
        item(form, iFromItems).editText.setText(text);
    }

    /** The driver picks the gallery; the host's gallery answers with an image file. */
    private void pickPhoto(DetailFormActivity form, int iFromItems, int width) throws Exception {
        // The image button shows a chooser dialog, and its gallery entry asks for content through
        // a started intent.
        item(form, iFromItems).buttonImage.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        Intent asked;
        // Intents the app started earlier are skipped until the ACTION_GET_CONTENT request turns
        // up; that request is then answered.
        while (!Intent.ACTION_GET_CONTENT.equals((asked = nextStarted()).getAction())) { }
        // A width by 30 PNG is written to the cache directory; the width is part of the name, so
        // picks of 40 and 50 get separate files.
        File photo = new File(app.getCacheDir(), "photo" + width + ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the gallery request with the file's URI as the result data, then idles so the
        // app's result handling runs.
        shadowOf(form).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The driver draws a stroke on the signature pad and submits it. */
    private static void sign(DetailFormActivity form, int iFromItems) {
        item(form, iFromItems).btnSignature.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        ViewGroup pad = d.findViewById(R.id.layoutDrawing);
        // The last child of layoutDrawing is taken as the drawing view the touches go to.
        View dv = pad.getChildAt(pad.getChildCount() - 1);
        long t = SystemClock.uptimeMillis();
        // Down at (10,10), a move to (60,40) and up at (90,50) make one stroke, so the pad has
        // something drawn before it is submitted.
        dv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        dv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 60, 40, 0));
        dv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 90, 50, 0));
        d.findViewById(R.id.btn_submitSignature).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the positive button of the confirmation the app shows. */
    private static void confirm() {
        // The first idle lets the dialog show; the idle after the click lets the work started by
        // the positive button run.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static FormItemValue value(TableFormDesigner row, int iFromItems) {
        // Returns the stored value for one item id from a saved row, and fails the test when the
        // row has no value for it.
        for (FormItemValue v : row.getFormItemValues()) if (v.getiFromItems() == iFromItems) return v;
        throw new AssertionError("no value " + iFromItems);
    }

    /** A file in the folder where the app keeps the forms' images. */
    private File image(String name) {
        // The picture and signature fields hold bare file names, and they are resolved against
        // this folder on external storage.
        return new File(Environment.getExternalStorageDirectory() + "/Android/data/" + app.getPackageName()
                + "/images/IContactExpert/" + name);
    }

    // ---- one test per part of the job

    @Test
    public void downloadStoresTheFormsAndListsThem() {
        JsonArray offered;
        // Under the server state's lock, the seed's Form entry is removed and replaced by an empty
        // array, so the first download finds no forms.
        synchronized (server.state()) {
            offered = server.state().baseData.remove("Form").getAsJsonArray();
            server.state().baseData.add("Form", new JsonArray());
        }
        main = loginAs(MOBILE);
        drawerRow(main, R.id.ripple_nav_reports);
        FormListActivity none = follow(FormListActivity.class);
        // Once the loading dialog is gone, imgItem is expected to be visible because the list is
        // empty.
        waitFor(() -> !none.dialog.isShowing());
        assertEquals(View.VISIBLE, none.imgItem.getVisibility());
        synchronized (server.state()) {
            // Puts the forms back, so the second visit to the reports row downloads them.
            server.state().baseData.add("Form", offered);
        }
        drawerRow(main, R.id.ripple_nav_reports);
        FormListActivity list = follow(FormListActivity.class);
        waitFor(() -> rows(list.recyclerForm).size() == 3);
        assertEquals(View.GONE, list.imgItem.getVisibility());
        // The download is expected to store 3 forms, 4 form subjects and 9 form items in Room.
        assertEquals(3, list.daoAccess.getAllFromForm().size());
        assertEquals(4, list.daoAccess.getAllFromFormSubject().size());
        assertEquals(9, list.daoAccess.getAllFormItem().size());
        DetailFormActivity form = openForm(list, RECEIPT);
        // The receipt form shows its three items (311, 312 and 313).
        assertEquals(3, form.formDetailsAdapter.getItemCount());
    }

    @Test
    public void fillAndSaveKeepsTextPhotoSignatureAndDriver() throws Exception {
        FormListActivity list = openForms();
        saveReceipt(list, "رضا");
        // The list is expected to finish once it has handled the saved form's result.
        assertTrue(list.isFinishing());
        List<TableFormDesigner> saved = list.daoAccess.getFormDesigner();
        assertEquals(1, saved.size());
        TableFormDesigner row = saved.get(0);
        assertEquals(RECEIPT, row.getStrTitle());
        // The saved values carry form id 3, the receipt's id, and the logged-in driver's mobile
        // number and password.
        assertEquals(3, row.getFormValues().getiForm());
        assertEquals(MOBILE, row.getStrMobileNo());
        assertEquals(MOBILE, row.getFormValues().getMobile().getStrMobileNo1());
        assertEquals(PASSWORD, row.getFormValues().getMobile().strPassword);
        assertEquals("رضا", value(row, 311).getStrValue());
        // The photo and the signature are stored as files in the images folder, not only as names.
        assertTrue(image(value(row, 312).getPicture()).exists());
        assertTrue(image(value(row, 313).getSignature()).exists());
    }

    @Test
    public void editAfterRestartShowsThePhotoAndSavesTheChange() throws Exception {
        saveReceipt(openForms(), "رضا");
        // Clearing the singleton makes the edit screen reload the saved form from Room, not from
        // memory.
        AppManager._instance = null; // the process is restarted
        FormSaveListActivity saved = openSaved();
        savedRow(saved, RECEIPT).findViewById(R.id.editForm).performClick();
        DetailFormActivity form = follow(DetailFormActivity.class);
        // The photo saved earlier is read back from its file and shown as a bitmap on the item's
        // image button.
        assertNotNull(((BitmapDrawable) item(form, 312).buttonImage.getDrawable()).getBitmap());
        fill(form, 311, "مریم");
        click(form, R.id.btnSave);
        confirm();
        assertTrue(form.isFinishing());
        // Passes the edit screen's result to the saved list, as saveReceipt does for the form
        // list.
        shadowOf(saved).receiveResult(new Intent(saved, DetailFormActivity.class),
                shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        TableFormDesigner row = saved.daoAccess.getFormDesigner().get(0);
        assertEquals("مریم", value(row, 311).getStrValue());
        assertTrue(image(value(row, 312).getPicture()).exists());
    }

    @Test
    public void deleteRemovesOnlyThatFormAndItsImages() throws Exception {
        FormListActivity list = openForms();
        DetailFormActivity form = openForm(list, CHECKLIST);
        // 112 and 121 are the checklist's item ids for a text value and a photo.
        fill(form, 112, "12500");
        pickPhoto(form, 121, 50);
        click(form, R.id.btnSave);
        confirm();
        saveReceipt(list, "رضا");
        FormSaveListActivity saved = openSaved();
        assertEquals(2, rows(saved.recyclerFormDbShow).size());
        // The saved list's order is not assumed: whichever row is the checklist gives the file
        // name of its photo, which must survive the delete.
        String kept = value(saved.formSaveAdapter.list.get(0).getStrTitle().equals(CHECKLIST)
                ? saved.formSaveAdapter.list.get(0) : saved.formSaveAdapter.list.get(1), 121).getPicture();
        savedRow(saved, RECEIPT).findViewById(R.id.deleteForm).performClick();
        confirm();
        List<TableFormDesigner> left = saved.daoAccess.getFormDesigner();
        assertEquals(1, left.size());
        assertEquals(CHECKLIST, left.get(0).getStrTitle());
        assertTrue(image(kept).exists());
        // The receipt's photo file, under the name this test expects for it, is gone after its
        // form is deleted.
        assertFalse(image("312_312_.jpg").exists());
    }

    @Test
    public void sendAfterRestartDeliversTheFormWithItsImages() throws Exception {
        saveReceipt(openForms(), "رضا");
        AppManager._instance = null; // the process is restarted
        FormSaveListActivity saved = openSaved();
        savedRow(saved, RECEIPT).findViewById(R.id.insertForm).performClick();
        confirm();
        // Sending is complete once the Room table is empty.
        waitFor(() -> saved.daoAccess.getFormDesigner().isEmpty());
        JsonObject sent;
        synchronized (server.state()) {
            // The server recorded exactly one form, and its JSON is checked below.
            assertEquals(1, server.state().forms.size());
            sent = server.state().forms.get(0).getAsJsonObject();
        }
        assertEquals(MOBILE, sent.get("strmobile").getAsString());
        JsonObject values = sent.getAsJsonObject("FormValue_List");
        assertEquals(3, values.get("iForm").getAsInt());
        assertEquals(MOBILE, values.getAsJsonObject("User").get("strMobileNo1").getAsString());
        String name = null, photo = null, signature = null;
        for (com.google.gson.JsonElement e : sent.getAsJsonArray("FormItemValue_List")) {
            JsonObject v = e.getAsJsonObject();
            int id = v.get("iFromItems").getAsInt();
            if (id == 311) name = v.get("strValue").getAsString();
            // RequestImage and Singnature are the keys the sent JSON uses; a value counts only
            // when the key is present and the string is not empty.
            if (id == 312 && v.has("RequestImage")) photo = v.get("RequestImage").getAsString();
            if (id == 313 && v.has("Singnature")) signature = v.get("Singnature").getAsString();
        }
        assertEquals("رضا", name);
        assertFalse(photo == null || photo.isEmpty());
        assertFalse(signature == null || signature.isEmpty());
        assertFalse(image("312_312_.jpg").exists());
        // With nothing left to send, imageView7 is shown.
        assertEquals(View.VISIBLE, saved.imageView7.getVisibility());
    }

    @Test
    public void rowWithPhotoAndSignatureSavesAndSendsBoth() throws Exception {
        FormListActivity list = openForms();
        DetailFormActivity form = openForm(list, RECEIPT);
        fill(form, 311, "رضا");
        pickPhoto(form, 312, 40);
        // A photo is also picked for item 313, so that row holds both a picture and a signature.
        pickPhoto(form, 313, 50);
        sign(form, 313);
        click(form, R.id.btnSave);
        confirm();
        FormItemValue both = value(list.daoAccess.getFormDesigner().get(0), 313);
        assertTrue(image(both.getPicture()).exists());
        assertTrue(image(both.getSignature()).exists());
        FormSaveListActivity saved = openSaved();
        savedRow(saved, RECEIPT).findViewById(R.id.insertForm).performClick();
        confirm();
        waitFor(() -> saved.daoAccess.getFormDesigner().isEmpty());
        JsonObject sent = null;
        synchronized (server.state()) {
            for (com.google.gson.JsonElement e : server.state().forms.get(0).getAsJsonObject().getAsJsonArray("FormItemValue_List"))
                if (e.getAsJsonObject().get("iFromItems").getAsInt() == 313) sent = e.getAsJsonObject();
        }
        // The sent value for item 313 carries both the image and the signature keys.
        assertTrue(sent.has("RequestImage") && sent.has("Singnature"));
    }

    // ---- the form rules the code checks

    @Test
    public void requiredFieldsPhotoAndSignatureBlockTheSave() throws Exception {
        DetailFormActivity form = openForm(openForms(), RECEIPT);
        click(form, R.id.btnSave);
        // Each save attempt stops at the first rule that fails, so filling one more thing moves
        // the toast on: required text, then required photo, then required signature.
        assertEquals(form.getString(R.string.itemStarsCanNotNull), lastToast());
        fill(form, 311, "رضا");
        click(form, R.id.btnSave);
        assertEquals(form.getString(R.string.imageForce), lastToast());
        pickPhoto(form, 312, 40);
        click(form, R.id.btnSave);
        assertEquals("امضاء های اجباری نمی توانند خالی باشند", lastToast());
        assertFalse(form.isFinishing());
        // After all three refusals the screen is still open and nothing is saved in Room.
        assertTrue(form.daoAccess.getFormDesigner().isEmpty());
    }
}
