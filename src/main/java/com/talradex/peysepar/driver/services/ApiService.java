/*
 * Declares the server's HTTP endpoints as a Retrofit interface, so each method only describes a
 * request: the path under the base URL, a @Body object serialized to JSON, and @Query values
 * appended to the URL. With the Retrofit built in ApiClient, Gson does the JSON work both ways,
 * decoding each response body into the declared type. Each method returns an unsent Call, which
 * runs once through execute or enqueue and must be cloned to retry. Every endpoint but one is a
 * POST, and many pass the login session as the strSession query value.
 */
package com.talradex.peysepar.driver.services;

import com.talradex.peysepar.driver.formdesigner.models.basedatamodel.GetBaseDataModel;
import com.talradex.peysepar.driver.formdesigner.models.insertformdesigner.FormDesigner;
import com.talradex.peysepar.driver.model.Car;
import com.talradex.peysepar.driver.model.CheckTrip;
import com.talradex.peysepar.driver.model.CrashRequest;
import com.talradex.peysepar.driver.model.CreditSetRequest;
import com.talradex.peysepar.driver.model.DriverAccountStatus;
import com.talradex.peysepar.driver.model.DriverCreditDebit;
import com.talradex.peysepar.driver.model.DriverGoing;
import com.talradex.peysepar.driver.model.EmdadRequest;
import com.talradex.peysepar.driver.model.Geocoding;
import com.talradex.peysepar.driver.model.GetGPSType;
import com.talradex.peysepar.driver.model.GoogleAPI;
import com.talradex.peysepar.driver.model.HelpRequest;
import com.talradex.peysepar.driver.model.Locations;
import com.talradex.peysepar.driver.model.MessageResult;
import com.talradex.peysepar.driver.model.MobileVersionCntrol;
import com.talradex.peysepar.driver.model.NewTicketModel;
import com.talradex.peysepar.driver.model.NewsNew;
import com.talradex.peysepar.driver.model.NotificationModel;
import com.talradex.peysepar.driver.model.OfficialDriverEvents;
import com.talradex.peysepar.driver.model.OfficialTrip;
import com.talradex.peysepar.driver.model.PayListRequest;
import com.talradex.peysepar.driver.model.PayRequest;
import com.talradex.peysepar.driver.model.PaylistDetailRequest;
import com.talradex.peysepar.driver.model.QRCode;
import com.talradex.peysepar.driver.model.RelifCostItem;
import com.talradex.peysepar.driver.model.RelifServiceInvoice;
import com.talradex.peysepar.driver.model.SaveUserActionRequest;
import com.talradex.peysepar.driver.model.SaveVoice;
import com.talradex.peysepar.driver.model.SosRequest;
import com.talradex.peysepar.driver.model.SosResponse;
import com.talradex.peysepar.driver.model.TaxiAdsDone;
import com.talradex.peysepar.driver.model.TaxiCancelEndTrip;
import com.talradex.peysepar.driver.model.TaxiDelet;
import com.talradex.peysepar.driver.model.TaxiEndRequest;
import com.talradex.peysepar.driver.model.TaxiGetActiveTrip;
import com.talradex.peysepar.driver.model.TaxiGetAdsWaveRequest;
import com.talradex.peysepar.driver.model.TaxiGetWelcomeWaveRequest;
import com.talradex.peysepar.driver.model.TaxiReportRequest;
import com.talradex.peysepar.driver.model.TaxiSeatCollection;
import com.talradex.peysepar.driver.model.TaxiShippingServiceRequest;
import com.talradex.peysepar.driver.model.TaxiStartRequest;
import com.talradex.peysepar.driver.model.TaxiTripsHistoryRequest;
import com.talradex.peysepar.driver.model.TicketDetailModel;
import com.talradex.peysepar.driver.model.TicketSubject;
import com.talradex.peysepar.driver.model.Tiket;
import com.talradex.peysepar.driver.model.TreminalBankName;
import com.talradex.peysepar.driver.model.Trip;
import com.talradex.peysepar.driver.model.TripDashboard;
import com.talradex.peysepar.driver.model.TripListFilter;
import com.talradex.peysepar.driver.model.TripListFilterHistory;
import com.talradex.peysepar.driver.model.TripsPriorityRequest;
import com.talradex.peysepar.driver.model.WhatsappRequest;
import com.talradex.peysepar.driver.model.WhatsappResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {
    @POST("Rest/Login")
    Call<Car> login(@Body Car car);

    /**
     * The session string is URL-encoded into ?strSession=. Retrofit leaves the parameter out
     * entirely when the value is null.
     */
    @POST("Rest/SignIn")
    Call<MessageResult> signIn(@Body OfficialTrip pSignInOutRequest, @Query("strSession") String session);

    /**
     * Same body type and session parameter as signIn; only the path differs.
     */
    @POST("Rest/SignOut")
    Call<MessageResult> signOut(@Body OfficialTrip pSignInOutRequest, @Query("strSession") String session);

    @POST("Rest/Refresh")
    Call<Car> refresh(@Body Car car);

    /**
     * The reply is a bare Integer. On an HTTP error status, Response.body() is null, so unboxing
     * it without a check throws NullPointerException.
     */
    @POST("Rest/GetTripList")
    Call<Integer> GetTripList(@Body Car car, @Query("strSession") String session);

    @POST("Rest/ChangPasswordMobile")
    Call<Integer> changPasswordMobile(@Body Car car, @Query("strSession") String session);

    /**
     * The whole list goes out as one JSON array; an empty list still sends the request, with [] as
     * the body.
     */
    @POST("Rest/SaveMobileMovementList")
    Call<Integer> saveMobileMovementList(@Body List<Locations> locations);

    /**
     * Sends one Locations object instead of the array that saveMobileMovementList takes.
     */
    @POST("Rest/SaveMobileMovement")
    Call<Integer> saveMobileMovement(@Body Locations locations);

    /**
     * Both request and reply are JSON arrays of GoogleAPI. The returned list is a new object built
     * by Gson, not the list passed in.
     */
    @POST("Rest/GetTimeGoogleAPI")
    Call<List<GoogleAPI>> GetTimeGoogleAPI(@Body List<GoogleAPI> googleAPI);

    /**
     * Has no parameters, but Retrofit still sends a POST with an empty request body and reads the
     * reply as a String.
     */
    @POST("Rest/Reason4Request")
    Call<String> Reason4Request();


    @POST("Rest/ForgotPassword")
    Call<Car> forgotPassword(@Body Car car);


    @POST("Rest/RegisterMobile")
    Call<Car> registerMobile(@Body Car car, @Query("strSession") String session);


    @POST("Rest/ReturnActivationCode")
    Call<Integer> returnActivationCode(@Body Car car);


    @POST("Rest/ChangeModeDriver")
    Call<Car> ChangeModeDriver(@Body Car car, @Query("strSession") String session);


    @POST("Rest/GetTripDriverProgram")
    Call<NotificationModel> GetTripDriverProgram(@Body Car car);


    /**
     * Its only input, strUnitID, travels in the query string, so the POST body is empty.
     */
    @POST("Rest/GetDriverTerminalBank")
    Call<TreminalBankName> GetDriverTerminalBank(@Query("strUnitID") String strUnitID);


    /**
     * Ints are written in decimal, e.g. iTip 5000 and iFre 1 become iTip=5000&iFre=1 in the URL;
     * the string values are URL-encoded.
     */
    @POST("Rest/PayTip")
    Call<Integer> PayTip(@Query("strUnitID") String strUnitID, @Query("iTip") int iTip, @Query("iFre") int iFre, @Query("strTransactionNo") String strTransactionNo);


    @POST("Rest/GetDriverAccountStatus")
    Call<DriverAccountStatus> GetDriverAccountStatus(@Query("strUnitID") String strUnitID);


    @POST("Rest/GetReportCreditDriver")
    Call<List<DriverCreditDebit>> GetReportCreditDriver(@Body Car car);


    /**
     * Shares its path with the CreditSetRequest overload further down. The server receives
     * whichever JSON shape the chosen overload serializes.
     */
    @POST("Rest/SetTrafficAndbHasEvenoddb")
    Call<Integer> SetTrafficAndbHasEvenoddb(@Body Car car);


    /**
     * The reply is decoded from JSON true or false into a Boolean. A null strTransactionNo or
     * strComment is omitted from the URL.
     */
    @POST("Rest/ChargeDriverWallet")
    Call<Boolean> ChargeDriverWallet(@Query("strUnitID") String strUnitID, @Query("iAmount") int iAmount, @Query("strTransactionNo") String strTransactionNo, @Query("strComment") String strComment);


    @POST("Rest/GetGPSType")
    Call<List<GetGPSType>> GetGPSType();


    @POST("Rest/SendSMS")
    Call<Integer> SendSMS(@Body OfficialTrip officialTrip);


    @POST("Rest/GetOfficialTripInformation")
    Call<OfficialTrip> GetOfficialTripInformation(@Body OfficialTrip officialTrip);


    @POST("Rest/GetTerminalBank")
    Call<TreminalBankName> GetTerminalBank(@Query("strUnitID") String strUnitID);

    @POST("Rest/changProfileImg")
    Call<String> changProfileImg(@Body Car car);


    @POST("Rest/OKTripByList")
    Call<Integer> okTripByList(@Body OfficialTrip officialTrip);


    @POST("Rest/OKTrip")
    Call<Integer> okTrip(@Body OfficialTrip officialTrip, @Query("strSession") String session);


    /**
     * Takes a NotificationModel, the same type GetTripDriverProgram and GetTripDriver return, so a
     * decoded reply can be passed straight back here.
     */
    @POST("Rest/CancleTrip")
    Call<Integer> CancleTrip(@Body NotificationModel notificationModel);


    @POST("Rest/PassengerDashboard")
    Call<Integer> PassengerDashboard(@Body OfficialTrip presentTripRequest);


    @POST("Rest/CancelReliefServices")
    Call<Integer> CancelReliefServices(@Body OfficialTrip pReliefServiceRequest, @Query("strSession") String session);


    /**
     * Takes TripListFilterHistory rather than the TripListFilter used by tripList, yet both decode
     * into TripDashboard.
     */
    @POST("Rest/TripListHistory")
    Call<TripDashboard> tripListHistory(
            @Body TripListFilterHistory accountStatusRequest, @Query("strSession") String session
    );


    /**
     * Sends neither body nor query; only the HTTP outcome and the Integer reply come back.
     */
    @POST("Rest/Connect")
    Call<Integer> connect();


    @POST("Rest/UpdateLatLonPassenger")
    Call<Integer> UpdateLatLonPassenger(@Body Trip trip);


    @POST("Rest/TripList")
    Call<TripDashboard> tripList(
            @Body TripListFilter accountStatusRequest, @Query("strSession") String session
    );


    /**
     * Sends a JSON array of OfficialDriverEvents, the same type BroadcastReceiver stores in the
     * local database on boot.
     */
    @POST("Rest/OfficialDriverEvents")
    Call<Integer> officialDriverEvents(@Body List<OfficialDriverEvents> driverEvents);


    @POST("Rest/GetDistanceAndDuration")
    Call<OfficialTrip> GetDistanceAndDuration(@Body OfficialTrip officialTrip);


    /**
     * The request path is the annotation string exactly as written, DriverGooingToDestination, and
     * does not depend on the Java method name.
     */
    @POST("Rest/DriverGooingToDestination")
    Call<Integer> driverGoingToDestination(@Body DriverGoing driverGoing);


    @POST("Rest/DriverGoingToSource")
    Call<Integer> driverGoingToSource(@Body DriverGoing driverGoing);


    @POST("Rest/CheckDriverStatus")
    Call<Integer> checkDriverStatus(@Body CheckTrip checkTrip);


    @POST("Rest/GetTripDriver")
    Call<NotificationModel> GetTripDriver(@Body CheckTrip tripDriver);


    @POST("Rest/News")
    Call<List<NewsNew>> news();


    /**
     * All three inputs are query parameters, so the POST body is empty; iSystemUser is formatted
     * as a decimal int.
     */
    @POST("Rest/Tiket_GetTiket4Mobile")
    Call<List<Tiket>> Tiket_GetTiket4Mobile(@Query("strUnitID") String strUnitID, @Query("iSystemUser") int iSystemUser, @Query("strSession") String strSession);

    /**
     * iTiket is typed String here and is sent as given, e.g. "42" becomes iTiket=42.
     */
    @POST("Rest/Tiket_GetTiketAction")
    Call<List<TicketDetailModel>> Tiket_GetTiketAction(@Query("iTiket") String iTiket, @Query("iSystemUser") int iSystemUser, @Query("strSession") String strSession);

    @POST("Rest/Tiket_GetTiketSubjects")
    Call<List<TicketSubject>> Tiket_GetTiketSubjects();

    @POST("Rest/Tiket_CancelTiket")
    Call<Integer> Tiket_CancelTiket(@Body Tiket tiket, @Query("strSession") String session);

    @POST("Rest/Tiket_SaveTiket")
    Call<Integer> Tiket_SaveTiket(@Body NewTicketModel newTicketModel, @Query("strSession") String session);

    @POST("Rest/AppHelps")
    Call<String> AppHelps(@Body HelpRequest body);

    @POST("Rest/Peysepar_SOS")
    Call<SosResponse> sendSos(@Body SosRequest sosRequest);

    @POST("Rest/Peysepar_WhatsUp")
    Call<WhatsappResponse> Peysepar_WhatsUp(@Body WhatsappRequest whatsupRequest);

    @POST("Rest/GetVoiceForDriver")
    Call<String> GetVoiceForDriver(@Body Car car);

    /**
     * Uses the same RelifServiceInvoice body as saveRelifServiceInvoice and
     * updateRelifServiceInvoiceCost, but replies with Boolean where those two return Integer.
     */
    @POST("Rest/RS_DeleteRelifServiceInvoiceCost")
    Call<Boolean> deleteRelifServiceInvoiceCost(@Body RelifServiceInvoice relifServiceInvoice);


    /**
     * iOfficialTrip goes in the query, e.g. 1234 becomes ?iOfficialTrip=1234, and the JSON array
     * reply is decoded into a List.
     */
    @POST("Rest/RS_GetRelifCostItems")
    Call<List<RelifCostItem>> GetRelifCostItems(@Query("iOfficialTrip") int iOfficialTrip);

    @POST("Rest/RS_GetRelifServiceInvoice")
    Call<List<RelifServiceInvoice>> getRelifServiceInvoice(@Query("iOfficialTrip") int iOfficialTrip);


    @POST("Rest/RS_SaveRelifServiceInvoice")
    Call<Integer> saveRelifServiceInvoice(@Body RelifServiceInvoice relifServiceInvoice);

    @POST("Rest/ReverseGeocoding")
    Call<Geocoding> ReverseGeocoding(@Body Geocoding geocoding);

    @POST("Rest/ReliefRequestType")
    Call<String> ReliefRequestType();

    @POST("Rest/UpdateRelifServiceInvoiceCost")
    Call<Integer> updateRelifServiceInvoiceCost(@Body RelifServiceInvoice relifServiceInvoice);


    /**
     * The query key is iOffitialTrip, as spelled in the annotation. Renaming the Java parameter
     * changes nothing in the request, but editing the string changes what the server receives.
     */
    @POST("Rest/CheckPlayAlarm")
    Call<Boolean> CheckPlayAlarmInServer(@Query("iOffitialTrip") int iOffitialTrip);


    @POST("Rest/UpdatePrice")
    Call<Integer> UpdatePrice(@Body Trip trip);

    /**
     * Like most Taxi_ endpoints here, the reply type is String: Gson reads the JSON body as a
     * string value, and the caller gets its contents without the surrounding quotes.
     */
    @POST("Rest/Taxi_GetLastTrips")
    Call<String> TaxiTripsHistory(@Body TaxiTripsHistoryRequest body);


    @POST("Rest/Taxi_StartTrip")
    Call<String> TaxiStartTrip(@Body TaxiStartRequest body);

    @POST("Rest/Taxi_GetActiveTrip")
    Call<String> TaxiGetActiveTrip(@Body TaxiGetActiveTrip body);


    @POST("Rest/Taxi_EndTrip")
    Call<String> TaxiEndTrip(@Body TaxiEndRequest body);

    @POST("Rest/Taxi_CancelEndTrip")
    Call<String> TaxiCancelEndTrip(@Body TaxiCancelEndTrip body);


    @POST("Rest/Taxi_GetAdsWave")
    Call<String> TaxiGetAdsWave(@Body TaxiGetAdsWaveRequest body);


    @GET("Rest/Taxi_GetAdsWaveFile")
    Call<String> TaxiGetAdsWaveFile(@Query("iTaxiADS") int iTaxiADS);


    @POST("Rest/Taxi_GetWelcomeWave")
    Call<String> TaxiGetWelcomeWave(@Body TaxiGetWelcomeWaveRequest body);


    /**
     * TaxiSaveWelcome and TaxiSaveGoodbay both send a SaveVoice body and differ only in path.
     */
    @POST("Rest/Taxi_SaveWelcomeWave")
    Call<String> TaxiSaveWelcome(@Body SaveVoice body);


    @POST("Rest/Taxi_SaveGoodbayWave")
    Call<String> TaxiSaveGoodbay(@Body SaveVoice body);


    @POST("Rest/Taxi_AdsDone")
    Call<String> TaxiAdsDone(@Body TaxiAdsDone body);


    @POST("Rest/Taxi_Delete")
    Call<String> TaxiDelete(@Body TaxiDelet body);


    /**
     * Unlike its Taxi_ neighbours, decodes the reply as an Integer rather than a String.
     */
    @POST("Rest/Taxi_SeatCollection")
    Call<Integer> TaxiSeatCollection(@Body TaxiSeatCollection body);


    /**
     * Sends the value under the key OfitialTrip, not under the Java name iOfficialTrip.
     */
    @POST("Rest/IsTripCanceled")
    Call<Boolean> IsTripCanceled(@Query("OfitialTrip") int iOfficialTrip);


    @POST("Rest/Taxi_ReportTrip")
    Call<String> Taxi_ReportTrip(@Body TaxiReportRequest body);


    /**
     * Same path as the Car overload above. Overloads are resolved at compile time, so the
     * argument's static type picks which JSON shape is posted.
     */
    @POST("Rest/SetTrafficAndbHasEvenoddb")
    Call<Integer> SetTrafficAndbHasEvenoddb(@Body CreditSetRequest body);


    @POST("Rest/AppUsages")
    Call<Integer> AppUsages();


    /**
     * Both inputs ride in the URL; a long or non-ASCII strComment is percent-encoded, which
     * lengthens the URL.
     */
    @POST("Rest/UpdatestrComment")
    Call<Boolean> UpdatestrComment(@Query("iOfitialTrip") int iOfitialTrip, @Query("strComment") String strComment);


    @POST("Rest/Taxi_SetServiceOrShipping")
    Call<String> TaxiSetServiceOrShipping(@Body TaxiShippingServiceRequest body);


    @POST("Rest/GetBaseData")
    Call<GetBaseDataModel> GetBaseData();


    @POST("Rest/InsertTrip4Passenger2")
    Call<String> InsertTrip4Passenger2(@Body EmdadRequest body);


    @POST("Rest/Taxi_FinishService")
    Call<String> TaxiFinishService(@Body TaxiShippingServiceRequest body);


    /**
     * Four query values and no body; a null strTransactionNo or strComment is dropped from the URL
     * rather than sent empty.
     */
    @POST("Rest/PayFre")
    Call<Boolean> PayFre(@Query("iOffitialTrip") int iOfficialTrip, @Query("iAmount") int iAmount, @Query("strTransactionNo") String strTransactionNo, @Query("strComment") String strComment);

    @POST("Rest/PM_PayBYSMS")
    Call<Integer> PM_PayBYSMS(@Query("iOffitialTrip") int iOfficialTrip, @Query("iAmount") int iAmount);


    @POST("Rest/CheckVersion")
    Call<MobileVersionCntrol> CheckVersion();


    /**
     * The QR value goes in the query string, URL-encoded by Retrofit. The decoded QRCode can then
     * be posted to PM_InsertDeliveryByQRCode2, which takes the same type.
     */
    @POST("Rest/PM_DecryptQRCode")
    Call<QRCode> PM_DecryptQRCode(@Query("strQRCodeValue") String strQRCodeValue);


    @POST("Rest/PM_InsertDeliveryByQRCode2")
    Call<Integer> PM_InsertDeliveryByQRCode2(@Body QRCode qrCode);


    /**
     * This path starts with lowercase rest/, and the key is strUnitId rather than the strUnitID
     * used elsewhere; both are sent exactly as written.
     */
    @POST("rest/CheckDailyServicePlanning")
    Call<Boolean> CheckDailyServicePlanning(@Query("strUnitId") String strUnitId);


    /**
     * Declared as Call<Object>, so Gson maps whatever JSON returns into generic maps, lists,
     * strings, booleans or numbers, and every number arrives as Double.
     */
    @POST("Rest/ApplicationCrash")
    Call<Object> ApplicationCrash(@Body CrashRequest crashRequest);


    /**
     * Combines a JSON array of integers in the body with lat and lon in the query. Doubles are
     * formatted with toString, e.g. 35.7 becomes lat=35.7.
     */
    @POST("Rest/okFinishTrip")
    Call<Integer> okFinishTrip(@Body List<Integer> officialTrips, @Query("lat") double lat, @Query("lon") double lon);


    @POST("Rest/EndAllStudentsTrip")
    Call<Integer> EndAllStudentsTrip(@Body OfficialTrip officialTrip);


    /**
     * Sends and receives FormDesigner; the reply is a fresh object decoded by Gson, not the one
     * passed in.
     */
    @POST("Rest/InsertFromFormDesigner")
    Call<FormDesigner> InsertFormDesigner(@Body FormDesigner formDesigner);


    @POST("Rest/TripPrioritization")
    Call<String> TripPrioritization(@Body TripsPriorityRequest pSaveSignInOutRequest);


    @POST("Rest/Tiket_SaveUserAction")
    Call<String> Tiket_SaveUserAction(@Body SaveUserActionRequest ticketSaveActionRequest);


    /**
     * The Java names say MobilePayList, while the paths are Mobile_PaySlip and
     * Mobile_PaySlipDetail; only the path strings reach the request.
     */
    @POST("Rest/Mobile_PaySlip")
    Call<String> MobilePayList(@Body PayListRequest payListRequest);

    @POST("Rest/Mobile_PaySlipDetail")
    Call<String> MobilePayListDetail(@Body PaylistDetailRequest payrollRequest);


    /**
     * Like every Call here, a non-2xx status leaves body() null and puts the server's payload in
     * errorBody() instead.
     */
    @POST("Rest/Taxi_PayRent")
    Call<String> Taxi_PayRent(@Body PayRequest payRentSaveRequest);


}
