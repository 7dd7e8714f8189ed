/*
 * Shows the driver's current trips in a swipe-refreshable list loaded from the server, and lets
 * the driver end every trip that is waiting to be finished with a single rating. loadDataTrip
 * fetches the dashboard into App.list and sorts it into school, finish and courier lists; when
 * every trip has status 6 under usage 4 or 7, the finish button area is shown. That button opens a
 * rating dialog, and a confirmed rating goes to finishAllStudentsTrip, which sends one finish
 * request per trip through finishTripRequest. Each request's payload is built by getOfficialTrip
 * from the shared trip, rate, sign and comment fields, and a sign-in request runs first when the
 * cached status is 0. Tapping a row checks whether the trip was cancelled before opening the trip
 * process screen.
 */
package com.talradex.peysepar.driver.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.activity.LoginActivity;
import com.talradex.peysepar.driver.adapter.CurrentTripAdapter;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Cache;
import com.talradex.peysepar.driver.helper.Time;
import com.talradex.peysepar.driver.helper.Toaster;
import com.talradex.peysepar.driver.model.MessageResult;
import com.talradex.peysepar.driver.model.OfficialTrip;
import com.talradex.peysepar.driver.model.Trip;
import com.talradex.peysepar.driver.model.TripDashboard;
import com.talradex.peysepar.driver.model.TripListFilter;
import com.talradex.peysepar.driver.mvp.trip.process.TripProcessActivity;
import com.talradex.peysepar.driver.services.ApiClient;
import com.talradex.peysepar.driver.services.ApiService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TripListFragment extends Fragment {


 public RecyclerView recyclerView;
 /**
  * Set from getContext in onCreateView and read by the network callbacks and the static show
  * method; checkTripCanceled casts it to Activity for the shared-element transition.
  */
 public static Context context;
 public CurrentTripAdapter currentTripAdapter;
 public List<Trip> currentTripList;
 public SwipeRefreshLayout swipeRefresh;
 /**
  * True from onResume until onPause.
  */
 public static boolean isRun;
 public ImageView img_noItem;
 public ProgressBar PROGRESS_BAR_FINISh;
 public Button BUTTON_FINISH_TRIP;
 /**
  * Static so that show(String) can post messages; its dismiss listener calls onResume, which
  * reloads the list.
  */
 public static AlertDialog.Builder alert;
 /**
  * Holds trips with status 10 or 6 when usage is 3, 4 or 7; refilled on every load.
  */
 public List<Trip> schoolsTripList = new ArrayList<>();
 public int counter=0;
 /**
  * Trips with status 6 under usage 4 or 7; finishAllStudentsTrip sends one finish request for each
  * of them.
  */
 public List<Trip> finishList=new ArrayList<>();
 public List<Trip> finishlist2=new ArrayList<>();
 /**
  * The fields from here to num are read by getOfficialTrip when it builds a request payload, so
  * they must be set before it is called.
  */
 public int studentsRate=0;
 public String base64Sign = "";
 public String comment = "";
 public Trip trip = new Trip();
 /**
  * Set to "last" on the final iteration of finishAllStudentsTrip; only a request tagged "last"
  * shows the success toast.
  */
 public String num="";
 public RelativeLayout RELATIVE_FINISH_BTN;

 @Override
 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
  // Inflate the layout for this fragment
  View view = inflater.inflate(R.layout.fragment_current_trip, container, false);
  context = getContext();

  swipeRefresh = view.findViewById(R.id.swipe_refresh);

  // bindView must run before BUTTON_FINISH_TRIP gets its label and click listener below.
  bindView(view);
  swipeRefresh.setOnRefreshListener(this::loadDataTrip);
  img_noItem = view.findViewById(R.id.img_noIcon);
  View priority_fab = view.findViewById(R.id.fab);
  priority_fab.setOnClickListener(v -> priorityFabSelected());


  currentTripList = new ArrayList<>();
  recyclerView = view.findViewById(R.id.rv_recycler_view);
  recyclerView.setLayoutManager(new LinearLayoutManager(context));

  alert = new AlertDialog.Builder(context);
  // Dismissing a message from show() calls onResume directly, which rebuilds the adapter and
  // reloads the trips.
  alert.setOnDismissListener(dialogInterface -> onResume());

  // The car's usage code picks the behaviour used throughout: 4 and 7 enable group finishing, 3
  // fills the courier list, and 2 switches bSOurce.
  App.appUsage = App.car.getTiAppUsage();
  schoolsTripList.clear();

  if (App.appUsage==4) BUTTON_FINISH_TRIP.setText("رسیدم به مقصد");
  else if (App.appUsage==7) BUTTON_FINISH_TRIP.setText("رسیدم به مقصد");


  if (App.appUsage==2) App.bSOurce="destination";
  else App.bSOurce="source";


  BUTTON_FINISH_TRIP.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    // The progress bar stays and the button stays hidden until an okTrip or sign-in answer, a
    // failure, or closing the rating dialog restores them.
    PROGRESS_BAR_FINISh.setVisibility(View.VISIBLE);
    BUTTON_FINISH_TRIP.setVisibility(View.GONE);
    showEndSchoolsTrip();
   }
  });



  return view;
 }

 /**
  * Builds a fresh rating dialog on each call. The confirm button only submits when a non-zero
  * rating is given, and cancelling the dialog puts the finish button back.
  */
 public final void showEndSchoolsTrip() {
  final Dialog dialog = new Dialog(context);
  dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
  dialog.setContentView(R.layout.end_schools_trip_dialog);
  RatingBar studentsRateBar = dialog.findViewById(R.id.RATING_BAR_SCHOOLS_DIALOG);

  final ProgressBar progressBar = dialog.findViewById(R.id.pbar_arriveToSchool);
  TextView txtTitle = dialog.findViewById(R.id.txt_dialog_title);
  final Button endSchoolsTrip = dialog.findViewById(R.id.btn_arriveToSchool);

  if (App.appUsage==4){
   txtTitle.setText("رسیدن به مقصد");
   endSchoolsTrip.setText("رسیدم به مقصد");
  }
  else if (App.appUsage==7) {
   txtTitle.setText("رسیدن به مقصد");
   endSchoolsTrip.setText("رسیدم به مقصد");
  }


  endSchoolsTrip.setOnClickListener(v -> {
   progressBar.setVisibility(View.VISIBLE);
   endSchoolsTrip.setVisibility(View.GONE);
   // The star rating is scaled by 20, so four stars gives 80 and 3.5 stars gives 70; zero stars
   // gives 0 and is rejected below.
   int barh = (int) (studentsRateBar.getRating() * 20);
   if (barh == 0) {
    Toaster.shorter(requireActivity(),"امتیاز را وارد نمایید");
    progressBar.setVisibility(View.GONE);
    endSchoolsTrip.setVisibility(View.VISIBLE);
   } else {
    finishAllStudentsTrip(barh);
    // Closed with dismiss rather than cancel, so the cancel listener does not run; the finish
    // button stays hidden until a request callback restores it.
    dialog.dismiss();
   }
  });
  dialog.setOnCancelListener(d -> {
   PROGRESS_BAR_FINISh.setVisibility(View.GONE);
   BUTTON_FINISH_TRIP.setVisibility(View.VISIBLE);
  });
  dialog.show();

 }

 /**
  * Walks finishList in order and points the trip field at each entry before calling
  * finishTripRequest, which builds its payload synchronously, so each request carries its own
  * trip. With three entries, requests go out for indexes 0, 1 and 2, and only the third is tagged
  * "last". An empty list only shows a toast.
  */
 public final void finishAllStudentsTrip(int studentsRate) {
  if (finishList.size()!=0){
   int counter=0;


   while (finishList.size()>counter){
    trip=finishList.get(counter);
    counter++;
    if (finishList.size()==counter){
     num="last";
    }
    finishTripRequest(studentsRate,num);
   }

  }

  else {
   Toaster.shorter(requireActivity(),"سفری در وضعیت پایان سفر ندارید.");
  }

 }

 /**
  * A rate below 1 is refused locally. A cached status of 0 means the driver has to sign in first.
  * requestSignIn then retries the trip it signed in for, with the rate and tag stored in fields.
  */
 public final void finishTripRequest(int studentsRate , String num) {
  // Kept in a field so that getOfficialTrip and a retry after sign-in use the same rate.
  this.studentsRate =studentsRate;

  if (studentsRate < 1) {
   Toaster.shorter(requireActivity(), context.getString(R.string.emptyRate));
  } else if (Cache.getInt(Cache.status) != 0) {
   ApiService arashService = ApiClient.getClient().create(ApiService.class);
   // The payload is built from the current trip field now, before finishAllStudentsTrip moves the
   // field on to the next entry.
   arashService.okTrip(getOfficialTrip(true), App.strSession).enqueue(new Callback<Integer>() {
    @Override
    public void onResponse(final Call<Integer> call, Response<Integer> response) {
     // A result of 1 means the trip was finished; the list is then reloaded, and that reload
     // decides whether the finish area is still shown.
     if (response.body() != null && response.body().intValue() == 1) {
      PROGRESS_BAR_FINISh.setVisibility(View.GONE);
      BUTTON_FINISH_TRIP.setVisibility(View.GONE);
      loadDataTrip();
      if (num.equals("last")) {
       Toaster.shorter(context, "سفرهای شما باموفقیت پایان یافت");
      }
     } else if (response.body() != null && response.body().intValue() == 100) {
      Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
      startActivity(loginIntent);
      getActivity().finish();
     } else {

      PROGRESS_BAR_FINISh.setVisibility(View.GONE);
      BUTTON_FINISH_TRIP.setVisibility(View.VISIBLE);
     }
    }

    @Override
    public void onFailure(Call<Integer> call, Throwable t) {
     PROGRESS_BAR_FINISh.setVisibility(View.GONE);
     BUTTON_FINISH_TRIP.setVisibility(View.VISIBLE);
     Toaster.shorter(context, "لطفا اتصال اینترنت خود را چک نمایید");
    }
   });
  } else requestSignIn();
 }
 /**
  * Signs the driver in using the current trip, then retries that trip's finish request. The trip
  * is captured first because the finish loop may overwrite the field before the answer arrives. On
  * result 1 the cached status becomes 1, so the retry goes straight to okTrip.
  */
 public void requestSignIn() {
  final Trip signedInTrip = trip;
  ApiService arashService = ApiClient.getClient().create(ApiService.class);
  Call<MessageResult> call = arashService.signIn(getOfficialTrip(false), App.strSession);

  call.enqueue(new Callback<MessageResult>() {
   @Override
   public void onResponse(Call<MessageResult> call1, Response<MessageResult> response1) {
    if (response1.body() != null && response1.body().getResult() == 1) {
     Cache.set(Cache.status, 1);
     trip = signedInTrip;
     finishTripRequest(studentsRate,num);
    } else if (response1.body() != null && response1.body().getResult() == 100) {
     Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
     startActivity(loginIntent);
     getActivity().finish();
    } else {
     PROGRESS_BAR_FINISh.setVisibility(View.GONE);
     BUTTON_FINISH_TRIP.setVisibility(View.VISIBLE);
    }
   }

   @Override
   public void onFailure(Call<MessageResult> call1, Throwable t1) {
    PROGRESS_BAR_FINISh.setVisibility(View.GONE);
    BUTTON_FINISH_TRIP.setVisibility(View.VISIBLE);
    Toaster.shorter(context, "لطفا اتصال اینترنت خود را چک نمایید");
   }
  });
 }

 /**
  * Asks the server whether the tapped trip was cancelled. If it was, shows a toast and reloads the
  * list. If the answer is false or empty, it stores the trip id in App.openedTripID and opens
  * TripProcessActivity, animating the row image as "imageMain". A failed call does nothing.
  */
 public void checkTripCanceled(Trip currentTrip, ImageView imageViewMain, int position) {
  ApiService arashService = ApiClient.getClient().create(ApiService.class);
  Call<Boolean> call = arashService.IsTripCanceled(currentTrip.getiOfficialTrip());
  call.enqueue(new Callback<Boolean>() {
   @Override
   public void onResponse(Call<Boolean> call, Response<Boolean> response) {

    Boolean check = response.body();
    if (Boolean.TRUE.equals(check)) {
     Toaster.longer(TripListFragment.context, "سفر شما لغو شده است");
     loadDataTrip();
    } else {
     App.openedTripID = currentTrip.getiOfficialTrip();
     final ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) TripListFragment.context, imageViewMain, "imageMain");
     Intent intent = new Intent(TripListFragment.context, TripProcessActivity.class);
     TripListFragment.context.startActivity(intent, options.toBundle());
    }
   }

   @Override
   public void onFailure(Call<Boolean> call, Throwable t) {

   }
  });

 }

 /**
  * The finish, school and courier lists are emptied before the request. If it fails they stay empty
  * until the next successful load.
  */
 public void loadDataTrip() {
  finishList.clear();
  schoolsTripList.clear();
  finishlist2.clear();
  App.peikList.clear();
  swipeRefresh.setRefreshing(true);
  ApiService arashService = ApiClient.getClient().create(ApiService.class);
  // Filter value 2 and the cached driver id select the trips that are listed.
  Call<TripDashboard> call = arashService.tripList(new TripListFilter(2, Cache.getString(Cache.id), ""), App.strSession);
  call.enqueue(new Callback<TripDashboard>() {
   @Override
   public void onResponse(Call<TripDashboard> call, Response<TripDashboard> response) {

    swipeRefresh.setRefreshing(false);

    if (response.isSuccessful() && response.body() != null) {

     App.currentTripSuccess = false;
     App.list = response.body().getTrips();
     for (int i = 0; i < App.list.size(); i++) {
        // Under usages 3, 4 and 7, any trip not in status 10 sets App.iTripStatus to 3, and trips
        // in status 10 or 6 join schoolsTripList; other usages only set iTripStatus.
        if (App.appUsage==4 || App.appUsage==3 || App.appUsage==7){
          if (App.list.get(i).getiTripStatus()!=10) {
           App.iTripStatus = 3;
          }
          if (App.list.get(i).getiTripStatus()== 10 || App.list.get(i).getiTripStatus()== 6) {
           schoolsTripList.add(App.list.get(i));
          }
         }

      else {
       if (App.list.get(i).getiTripStatus()!=10) {
        App.iTripStatus = 3;
       }
      }
     }

     // True when every trip is in status 10 or 6; an empty list also counts as true.
     if (App.list.size() == schoolsTripList.size()) App.bSchoolStatus = true;
     else App.bSchoolStatus = false;
     if (App.appUsage==4 || App.appUsage==7){

      for (int i=0;App.list.size()>i;i++){
       if (App.list.get(i).getiTripStatus()==6){
        finishList.add(App.list.get(i));
       }
      }
      // The finish area appears only when at least one trip exists and all of them have status 6;
      // for example, three trips with two in status 6 keep it hidden.
      if (App.list.size()==finishList.size() && App.list.size()!=0&&App.list!=null){
       RELATIVE_FINISH_BTN.setVisibility(View.VISIBLE);
      }
      else RELATIVE_FINISH_BTN.setVisibility(View.GONE);


     }
     // Courier usage collects its status-6 trips into the shared App.peikList, which was cleared
     // at the start of the load.
     if (App.appUsage==3){

      for (int i=0;App.list.size()>i;i++){
       if (App.list.get(i).getiTripStatus()==6){
        App.peikList.add(App.list.get(i));
       }
      }
     }

     // Each row tap goes through checkTripCanceled instead of opening the trip directly.
     currentTripAdapter = new CurrentTripAdapter(context, App.list, (currentTrip, imageViewMain, position) -> {
      checkTripCanceled(currentTrip,imageViewMain,position);

     });
     currentTripAdapter.setTrip(App.list);
     recyclerView.setAdapter(currentTripAdapter);
     img_noItem.setVisibility(App.list.size() > 0 ? View.GONE : View.VISIBLE);

     }
    else if (response.code() == 401) {
     Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
     startActivity(loginIntent);
     getActivity().finish();
    } else Toaster.shorter(context, context.getResources().getString(R.string.serverError));
   }

   @Override
   public void onFailure(Call<TripDashboard> call, Throwable t) {
    swipeRefresh.setRefreshing(false);
    Toaster.shorter(context, context.getResources().getString(R.string.connectionError));
   }
  });
 }


 /**
  * Builds the finish payload: official status 2, trip status 7, the current time and Persian date,
  * the last known location, and the score, sign and comment fields, all for the trip field. The
  * boolean argument is not read.
  */
 public final OfficialTrip getOfficialTrip(boolean type) {

  OfficialTrip officialTrip = new OfficialTrip();

  officialTrip.setCar(Cache.getCar());
  officialTrip.setTiOfficialStatus( 2);
  officialTrip.setTiTripStatus(7);//پایان سفر
  officialTrip.getTrip().setbPassenger(trip.isbPassenger());
  officialTrip.setStrTrimpFinishTime(Time.getNowTime());
  officialTrip.setStrTrimpFinishDate(Time.getNowPersianDate());
  officialTrip.getTripDriverLog().setfFinishTripLat(App.lastLat);
  officialTrip.getTripDriverLog().setfFinishTripLog(App.lastLng);
  officialTrip.setfScore(studentsRate);
  officialTrip.setStrImageSign(base64Sign);
  officialTrip.setStrCommentEndTrip(comment);
  officialTrip.setiOfficialTrip(trip.getiOfficialTrip());
  officialTrip.setTrip(trip);

  return officialTrip;
 }



 public final void bindView(View view){
  PROGRESS_BAR_FINISh = view.findViewById(R.id.PROGRESS_BAR_FINISh);
  BUTTON_FINISH_TRIP = view.findViewById(R.id.BUTTON_FINISH_TRIP);
  RELATIVE_FINISH_BTN = view.findViewById(R.id.RELATIVE_FINISH_BTN);
 }

 /**
  * Needs onCreateView to have run first, since alert is only created there.
  */
 public static void show(String string) {
  alert.setMessage(string).show();
 }

 /**
  * Swaps in an empty adapter so stale rows disappear until loadDataTrip answers; this also runs
  * whenever the alert is dismissed.
  */
 @Override
 public void onResume() {
  super.onResume();
  isRun = true;
  currentTripAdapter = new CurrentTripAdapter(context, new ArrayList<Trip>(), (currentTrip, view, position) -> checkTripCanceled(currentTrip,view,position));
  recyclerView.setAdapter(currentTripAdapter);
  schoolsTripList.clear();
  loadDataTrip();
 }

 /**
  * Opens the trip process screen directly, without a cancellation check and without setting
  * App.openedTripID.
  */
 public final void priorityFabSelected() {
  context.startActivity(new Intent(context, TripProcessActivity.class));
 }

 @Override
 public void onPause() {
  super.onPause();
  isRun = false;
 }


}
