/*
 * Shows the list of forms a driver can fill in, built from the local database, and refreshes that
 * database from the server's base-data endpoint. On create it draws whatever is already stored and
 * starts a fetch. A 200 response with a body goes to SaveBaseData, which replaces the base-data
 * tables and calls setUpRecyclerView again so the list shows the new rows. Which forms appear
 * depends on request numbers held in the AppManager singleton: a positive siRequest filters forms
 * through the form-request table, otherwise all stored forms are listed. Picking a form hands it
 * to DetailFormActivity through a static field and request code 110, and a successful result there
 * clears the shared request state and closes this screen as well.
 */
package com.talradex.peysepar.driver.formdesigner.formlist;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.customs.PersianAppCompatActivity;
import com.talradex.peysepar.driver.formdesigner.AppManager;
import com.talradex.peysepar.driver.formdesigner.DetailFormActivity;
import com.talradex.peysepar.driver.formdesigner.databse.DaoAccess;
import com.talradex.peysepar.driver.formdesigner.databse.TableForm;
import com.talradex.peysepar.driver.formdesigner.databse.TableFormItem;
import com.talradex.peysepar.driver.formdesigner.databse.TableFormRequest;
import com.talradex.peysepar.driver.formdesigner.databse.TableFormSubject;
import com.talradex.peysepar.driver.formdesigner.databse.TableFormValue;
import com.talradex.peysepar.driver.formdesigner.databse.TableRequest;
import com.talradex.peysepar.driver.formdesigner.databse.TableRequestGroup;
import com.talradex.peysepar.driver.formdesigner.models.FormListModel;
import com.talradex.peysepar.driver.formdesigner.models.Mobile;
import com.talradex.peysepar.driver.formdesigner.models.basedatamodel.Form;
import com.talradex.peysepar.driver.formdesigner.models.basedatamodel.FormSubject;
import com.talradex.peysepar.driver.formdesigner.models.basedatamodel.FormValue;
import com.talradex.peysepar.driver.formdesigner.models.basedatamodel.FormsRequest;
import com.talradex.peysepar.driver.formdesigner.models.basedatamodel.FromItem;
import com.talradex.peysepar.driver.formdesigner.models.basedatamodel.GetBaseDataModel;
import com.talradex.peysepar.driver.formdesigner.models.basedatamodel.Request;
import com.talradex.peysepar.driver.formdesigner.models.basedatamodel.RequestGroup;
import com.talradex.peysepar.driver.helper.Cache;
import com.talradex.peysepar.driver.helper.Toaster;
import com.talradex.peysepar.driver.services.ApiClient;
import com.talradex.peysepar.driver.services.ApiService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FormListActivity extends PersianAppCompatActivity {
    public FormAdapter formAdapter;

    public Context context;

    public SwipeRefreshLayout swipeRefreshForm;
    public RecyclerView recyclerForm;
    public ImageView imgItem;
    public DaoAccess daoAccess;
    public Toolbar toolbar;
    /**
     * Reused list backing formAdapter in the filtered case; setUpRecyclerView clears it first, so
     * repeated refreshes do not pile up duplicate rows.
     */
    public List<FormListModel> formListModels = new ArrayList<>();
    /**
     * Shared progress dialog: GetBaseData shows it, and each response or failure path of
     * RequestGetBaseData dismisses it if it is still showing.
     */
    public ProgressDialog dialog;
    /**
     * Counts failed base-data calls for the automatic retry in onFailure; it is never reset, so
     * over the life of this activity at most two retries happen in total.
     */
    public int retryCounter = 0;
    public boolean isUpdateBaseDate = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_list);
        context=this;
        // Views are bound first because setupToolbar, setListener and setUpRecyclerView all use
        // the found views.
        bindView();
        // The dialog must exist before GetBaseData runs, since GetBaseData shows it.
        dialog =new ProgressDialog(context);
        // setUpRecyclerView below reads the stored forms through this DAO.
        daoAccess =database.daoAccess(this);
        setupToolbar();

        // Starts the asynchronous fetch; setUpRecyclerView then draws the rows already stored, and
        // the list is drawn again once the response has been saved.
        GetBaseData();
        setListener();
        setUpRecyclerView();
    }

    public final void bindView() {
        swipeRefreshForm=findViewById(R.id.swipeRefreshForm);
        recyclerForm=findViewById(R.id.recycler_form);
        imgItem=findViewById(R.id.imgItem);
        toolbar=findViewById(R.id.toolbar);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The toolbar up arrow and the back key both reset iContact in AppManager to 0 before
            // closing.
            case android.R.id.home:
                AppManager.getInstance().setiContact(0);

                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        AppManager.getInstance().setiContact(0);

        finish();
    }

    public final void setListener() {
        // Pull-to-refresh runs the same fetch-and-save cycle as onCreate, including showing the
        // progress dialog again.
        swipeRefreshForm.setOnRefreshListener(() -> GetBaseData());
        swipeRefreshForm.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Rebuilds the adapter from the local tables. When AppManager holds a positive siRequest, rows
     * come from form requests whose siRequest equals siRequest2, joined to forms by iForm; if the
     * form-request table is empty it falls back to the form list held in AppManager. Otherwise
     * every stored form is listed, and the shared expert contact and siRequest are cleared. The
     * guard reads getSiRequest while the match uses getSiRequest2.
     */
    public final void setUpRecyclerView() {

        formListModels.clear();
        // fl collects the unfiltered rows used only in the else branch.
        List<FormListModel> fl=new ArrayList<>();
        if(AppManager.getInstance().getSiRequest() >0)
        {

                List<TableFormRequest> tableFormRequests=daoAccess.getAllFormRequest();
                List<TableForm> forms=daoAccess.getAllFromForm();
                if (tableFormRequests.size()>0)
                {
                    for (int i=0;i<tableFormRequests.size();i++)
                    {
                        // Example: with siRequest2 = 5 and form-request rows (iForm 3, siRequest
                        // 5) and (iForm 4, siRequest 7), only form 3 is looked up, and each stored
                        // form row with iForm 3 adds one list row.
                        if(AppManager.getInstance().getSiRequest2() == tableFormRequests.get(i).getSiRequest().intValue())
                        {
                            for (int z=0;z<forms.size();z++)
                            {
                                // iForm values are compared with equals, so they are boxed; formId
                                // is not copied in this branch, unlike the unfiltered list below.
                                if(tableFormRequests.get(i).getIForm().equals(forms.get(z).getIForm()))
                                {
                                    FormListModel formListModel = new FormListModel();
                                    formListModel.setBHasToPosition(forms.get(z).getBHasToPosition() == 1);
                                    formListModel.setIForm(forms.get(z).getIForm());
                                    formListModel.setStrTitle(forms.get(z).getStrTitle());
                                    formListModels.add(formListModel);
                                }
                            }
                        }
                    }
                    // Clicking a row passes the chosen model through the static
                    // DetailFormActivity.forms field and its title through Cache, then waits for
                    // request code 110 in onActivityResult.
                    formAdapter = new FormAdapter(formListModels, formListModel -> {
                        DetailFormActivity.forms=formListModel;
                        Cache.set("toolbarTitle", formListModel.getStrTitle());
                        Intent i = new Intent(FormListActivity.this, DetailFormActivity.class);
                        startActivityForResult(i, 110);
                    });
                }
                else {
                    // No form-request rows at all: show whatever form list AppManager already
                    // holds.
                    formAdapter = new FormAdapter(AppManager.getInstance().getFormList(), formListModel -> {
                        DetailFormActivity.forms=formListModel;
                        Cache.set("toolbarTitle", formListModel.getStrTitle());
                        Intent i = new Intent(FormListActivity.this, DetailFormActivity.class);
                        startActivityForResult(i, 110);
                    });

                }
            recyclerForm.setAdapter(formAdapter);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(FormListActivity.this, LinearLayoutManager.VERTICAL, false);
            recyclerForm.setLayoutManager(layoutManager);
            // Visibility depends on the size of the whole form table, not on how many rows passed
            // the filter.
            if (forms.size()>0)
            {
                imgItem.setVisibility(View.GONE);
                recyclerForm.setVisibility(View.VISIBLE);
            }
            else {
                imgItem.setVisibility(View.VISIBLE);
                recyclerForm.setVisibility(View.GONE);
            }
        }
        else {
            List<TableForm> forms=daoAccess.getAllFromForm();
            // Listing all forms clears the shared expert contact and sets siRequest to 0, so later
            // calls keep taking this branch until siRequest is set again.
            AppManager.getInstance().setIContactExpert(null);

            AppManager.getInstance().setSiRequest(0);
            if (forms.size()>0)
            {
                for (int i=0;i<forms.size();i++)
                {
                    FormListModel formListModel = new FormListModel();
                    formListModel.setFormId(forms.get(i).getFormId());
                    formListModel.setIForm(forms.get(i).getIForm());
                    formListModel.setBHasToPosition(forms.get(i).getBHasToPosition()==1);
                    formListModel.setStrTitle(forms.get(i).getStrTitle());
                    fl.add(formListModel);
                }
                // This branch builds a local adapter and leaves the formAdapter field unchanged.
                FormAdapter adapter=new FormAdapter(fl, formListModel -> {
                    DetailFormActivity.forms=formListModel;
                    Cache.set("toolbarTitle", formListModel.getStrTitle());
                    Intent i = new Intent(FormListActivity.this, DetailFormActivity.class);
                    startActivityForResult(i, 110);
                });
                recyclerForm.setAdapter(adapter);
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(FormListActivity.this, LinearLayoutManager.VERTICAL, false);
                recyclerForm.setLayoutManager(layoutManager);
                imgItem.setVisibility(View.GONE);
            }
            else{
                // With no stored forms the recycler is emptied and the placeholder image shown;
                // the recycler's own visibility is left as it was.
                recyclerForm.setAdapter(null);
                imgItem.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void setupToolbar() {


        //--------- Toolbar ---------------------------------------------------
        setTitle(R.string.submit_reports);

        //-------- back button --------------
        setSupportActionBar(findViewById(R.id.toolbar));
        // The action bar was set from the layout's toolbar one line above; requireNonNull makes
        // its absence fail right here.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Forces right-to-left layout for the whole window.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        // Tints the up arrow that home-as-up shows with the accent color.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from DetailFormActivity on request 110 acts: the form list,
        // siRequest2, assignment status and cartable flag in AppManager are reset and this screen
        // closes too.
        if (requestCode == 110) {
            if (resultCode == RESULT_OK) {
                // Reads the param_result extra for logging, so an OK result must carry an extras
                // bundle.
                Log.d("FIRST","result:"+data.getExtras().getString("param_result"));
                AppManager.getInstance().setFormList(null);
                AppManager.getInstance().setSiRequest2(0);
                AppManager.getInstance().setTAssignmentStatus(0);

                AppManager.getInstance().setCartableDetail(false);
                finish();
            }
        }
    }
    /**
     * Enqueues the call first and shows the dialog after; this order works because Retrofit
     * delivers the callback later on the main thread, after this method has returned.
     */
    public final void GetBaseData() {
        RequestGetBaseData(this, AppManager.getInstance().getMobile(), "GetBaseData");

        dialog.setMessage("لطفا صبر کنید ...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Performs one base-data call. Only HTTP 200 with a non-null body and RequestName
     * "GetBaseData" leads to SaveBaseData; any other status or an empty body ends in a toast. The
     * user argument is only passed on when retrying.
     */
    public void RequestGetBaseData(final Context context, Mobile user, final String RequestName) {
        ApiService servicePost = ApiClient.getClient().create(ApiService.class);
        Call<GetBaseDataModel> call = servicePost.GetBaseData();
        call.enqueue(new Callback<GetBaseDataModel>() {
            @Override
            public void onResponse(Call<GetBaseDataModel> call, Response<GetBaseDataModel> response) {
                int status = response.code();
                if (status == 200) {
                    if (dialog.isShowing())
                    {
                        dialog.dismiss();
                    }
                    // A 200 can still carry no body, which is reported as a server error instead
                    // of being saved.
                    GetBaseDataModel model = response.body();
                    if (model == null) {
                        Toaster.shorter(getApplicationContext(), "خطا در سرور");
                        swipeRefreshForm.setRefreshing(false);
                    } else {
                        if (RequestName.equals("GetBaseData")) {
                            isUpdateBaseDate=false;
                            SaveBaseData(model, context);
                            swipeRefreshForm.setRefreshing(false);

                        }
                    }
                } else {
                    if (dialog.isShowing())
                    {
                        dialog.dismiss();
                    }
                    Toaster.shorter(getApplicationContext(), "خطا در برقراری ارتباط");
                    swipeRefreshForm.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<GetBaseDataModel> call, Throwable t) {
                if (dialog.isShowing())
                {
                    dialog.dismiss();
                }
                swipeRefreshForm.setRefreshing(false);


                // The counter is checked before it is bumped: failures at counts 0 and 1 each
                // retry, and the third failure shows the error toast. Retries do not show the
                // dialog again, since it was dismissed above.
                if (retryCounter < 2) {
                    RequestGetBaseData(context, user, RequestName);
                    retryCounter++;

                } else {
                    Toaster.shorter(getApplicationContext(), "خطا در برقراری ارتباط");
                }
            }
        });
    }

    /**
     * Replaces each base-data table with the server's rows in a fixed order: request groups, form
     * items, forms, form requests, subjects, values, requests. Each table is deleted even when its
     * list is null, so a missing list leaves that table empty. If any step throws, tables already
     * rewritten keep their new contents, the error toast is shown and the list is not redrawn.
     */
    public final void SaveBaseData(GetBaseDataModel baseDataModel, Context context) {
        // Taken again from the given context instead of reusing the field set in onCreate.
        daoAccess = database.daoAccess(context);
        try {
            List<RequestGroup> requestGroup = baseDataModel.getRequestGroup();
            List<Form> form = baseDataModel.getForm();
            List<FormsRequest> formsRequest = baseDataModel.getFormsRequest();
            List<FormSubject> formSubjects = baseDataModel.getFormSubjects();
            List<FormValue> formValue = baseDataModel.getFormValue();
            List<FromItem> fromItems = baseDataModel.getFromItems();
            List<Request> request = baseDataModel.getRequest();


            List<TableRequestGroup> tableRequestGroups = new ArrayList<>();
            daoAccess.deleteFromRequestGroup();
            if (requestGroup != null) {
                long l = 0;
                for (int i = 0; i < requestGroup.size(); i++) {
                    // Row ids grow as l + i, giving 0, 1, 3, 6, 10 for the first five rows; they
                    // stay distinct because i is positive after the first row. Forms, form
                    // requests, subjects, values and requests use the same scheme.
                    l = l + i;
                    int tiRequestGroup = requestGroup.get(i).getTiRequestGroup();
                    String strComment = requestGroup.get(i).getStrComment();
                    TableRequestGroup tableRequestGroup = new TableRequestGroup(l, tiRequestGroup, strComment);
                    tableRequestGroups.add(tableRequestGroup);
                }
                daoAccess.insertRequestGroup(tableRequestGroups);
            }


            List<TableFormItem> tableFormItems = new ArrayList<>();
            daoAccess.deleteFromFormItem();
            if (fromItems != null) {
                for (int i = 0; i < fromItems.size(); i++) {
                    // Each boolean flag is stored as a 0/1 integer, starting at 0 and set to 1
                    // only when the model's flag is true.
                    int bForce = 0;
                    int bPictureRequired = 0;
                    int bHasImage = 0;
                    int labelRequiredSignature = 0;
                    int labelHasESignature = 0;
                    int labelSignatureRequired = 0;
                    if (fromItems.get(i).getBForce()) {
                        bForce = 1;
                    }
                    if (fromItems.get(i).getBPictureRequired()) {
                        bPictureRequired = 1;
                    }
                    if (fromItems.get(i).getBHasImage()) {
                        bHasImage = 1;
                    }
                    if (fromItems.get(i).isbRequiredSignature()) {
                        labelRequiredSignature = 1;
                    }
                    if (fromItems.get(i).isbHasESignature()) {
                        labelHasESignature = 1;
                    }
                    if (fromItems.get(i).isBSignatureRequired()) {
                        labelSignatureRequired = 1;
                    }
                    String strTitle = fromItems.get(i).getStrTitle();
                    int iFromItems = fromItems.get(i).getIFromItems();
                    int tiItemType = fromItems.get(i).getTiItemType();
                    int iFormSubjects = fromItems.get(i).getIFormSubjects();
                    String strValue = fromItems.get(i).getStrValue();

                    // Form items pass null as their id, unlike the other tables, which supply the
                    // computed l.
                    TableFormItem tableFormItem = new TableFormItem(null, bForce, strTitle, iFromItems, tiItemType, bPictureRequired, strValue, bHasImage, iFormSubjects,labelHasESignature,labelRequiredSignature,labelSignatureRequired);
                    tableFormItems.add(tableFormItem);
                }
                daoAccess.insertAllFormsItem(tableFormItems);
            }
            List<TableForm> tableforms = new ArrayList<>();
            daoAccess.deleteFromForm();
            if (form != null) {
                long l = 0;
                for (int i = 0; i < form.size(); i++) {
                    l = l + i;
                    int iForm = form.get(i).getIForm();
                    String strTitle = form.get(i).getStrTitle();
                    // A true flag is stored as 1; setUpRecyclerView turns it back into a boolean
                    // by comparing with 1.
                    boolean bPos = form.get(i).getBToHasPosition();
                    int bToHasPosition = 0;
                    if (bPos) {
                        bToHasPosition = 1;
                    }
                    TableForm tableForm = new TableForm(l, strTitle, iForm, bToHasPosition);
                    tableforms.add(tableForm);
                }
                daoAccess.insertAllForms(tableforms);
            }
            List<TableFormRequest> tableFormRequests= new ArrayList<>();
            daoAccess.deleteFromFormRequest();
            if (formsRequest != null)
            {
                long l=0;
                for (int i=0;i<formsRequest.size();i++)
                {
                    l=l+i;
                    int iForm = formsRequest.get(i).getIForm();
                    int siRequest = formsRequest.get(i).getSiRequest();
                    TableFormRequest tableFormRequest = new TableFormRequest(l, iForm, siRequest);
                    tableFormRequests.add(tableFormRequest);
                }
                daoAccess.insertAllFormsRequest(tableFormRequests);
            }
            List<TableFormSubject> tableFormSubjects = new ArrayList<>();
            daoAccess.deleteFromFormSubject();
            if (formSubjects != null) {
                long l = 0;
                for (int i=0;i<formSubjects.size();i++)
                {
                    l=l+i;
                    int iForm = formSubjects.get(i).getIForm();
                    int iFormSubjects = formSubjects.get(i).getIFormSubjects();
                    String strTitle = formSubjects.get(i).getStrTitle();
                    TableFormSubject tableFormSubject = new TableFormSubject(l, strTitle, iFormSubjects, iForm);
                    tableFormSubjects.add(tableFormSubject);
                }
                daoAccess.insertAllFormsSubject(tableFormSubjects);
            }
            List<TableFormValue> tableFormValues = new ArrayList<>();
            daoAccess.deleteFromFormsValue();
            if (formValue != null) {

                long l=0;

                for (int i=0;i<formValue.size();i++)
                {
                    l=l+i;
                    float fLat=formValue.get(i).getFLat();
                    float fLon=formValue.get(i).getFLon();
                    int iForm=formValue.get(i).getIForm();
                    String strTime=formValue.get(i).getStrTime();
                    String strDate=formValue.get(i).getStrDate();
                    int iFormValue=formValue.get(i).getIFormValue();

                    TableFormValue tableFormValue = new TableFormValue(l, fLat, fLon, strTime, strDate, iFormValue, iForm);
                    tableFormValues.add(tableFormValue);

                }
                daoAccess.insertAllFormsValue(tableFormValues);
            }
            List<TableRequest> tableRequests = new ArrayList<>();
            daoAccess.deleteFromRequest();
            if (request != null) {
                long l = 0;
                for (int i=0;i<request.size();i++)
                {
                    l=l+i;

                    int siRequest=request.get(i).getSiRequest();
                    int tiRequestGroup=request.get(i).getTiRequestGroup();
                    int siMaxReciveTime=request.get(i).getSiMaxReciveTime();
                    int siMaxResponseTime=request.get(i).getSiMaxResponseTime();
                    String strComment=request.get(i).getStrComment();

                    TableRequest tableRequest = new TableRequest(l, siRequest, tiRequestGroup, siMaxReciveTime, siMaxResponseTime, strComment);
                    tableRequests.add(tableRequest);
                }
                daoAccess.insertAllRequest(tableRequests);
            }
            // Success is reported and the list rebuilt only after all seven tables have been
            // written.
            Toaster.shorter(getApplicationContext(), "اطلاعات پایه با موفقیت بارگذاری شد");
            setUpRecyclerView();


        } catch (Exception e) {
            // Any exception while mapping or writing ends here, after the stack trace, with a
            // processing-error toast.
            e.printStackTrace();
            Toaster.shorter(getApplicationContext(), "خطا در پردازش اطلاعات");
        }
    }



}
