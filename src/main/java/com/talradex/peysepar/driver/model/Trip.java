/*
 * Holds one trip as exchanged in JSON through Gson: passenger and applicant details, source and
 * destination names, addresses and coordinates, request, trip and finish times and dates, status
 * codes and several yes/no flags. Most fields are private, marked @Keep so a code shrinker leaves
 * them in place, and bound to JSON keys by @SerializedName. A few fields are bound to keys whose
 * names differ from the field name. Several setters pass their argument through
 * Converter.valueChecked before storing it. Two values outside the JSON key bindings, duration and
 * distance, start at -1, and the static comparator orders trips by duration.
 */
package com.talradex.peysepar.driver.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.talradex.peysepar.driver.helper.Converter;

import java.util.Comparator;

public class Trip {

    /**
     * Orders trips by ascending duration by subtracting the second trip's value from the first.
     * With durations 300 and 120 the result is 180, which is positive, so the 120 trip sorts
     * first. A trip whose duration was never set keeps -1, so it sorts ahead of any trip whose
     * duration is 0 or more.
     */
    public static Comparator<Trip> comparator = new Comparator<Trip>() {
        @Override
        public int compare(Trip trip, Trip t1) {
            return trip.getDuration() - t1.getDuration();
        }
    };

    @SerializedName("PassengerIMG")
    @Keep
    private String PassengerIMG;
    public String getPassengerIMG() {
        return PassengerIMG;
    }

    /**
     * Starts false. Gson builds Trip through its implicit no-argument constructor, so this false
     * stays in place whenever the JSON has no bFarePaid key; the same holds for the other
     * initialised flags below.
     */
    @SerializedName("bFarePaid")
    @Keep
    private boolean bFarePaid = false;
    public boolean isbFarePaid() {
        return bFarePaid;
    }
    public void setbFarePaid(boolean bFarePaid) {
        this.bFarePaid = bFarePaid;
    }

    /**
     * Fare amount bound to the iFare key; setiFare stores the argument directly, without the
     * Converter.valueChecked step used by other setters.
     */
    @SerializedName("iFare")
    @Keep
    private int iFare;

    public int getiFare() {
        return iFare;
    }
    public void setiFare(int iFare) {
        this.iFare = iFare;
    }

    /**
     * Has a setter but no getter in this class, so the stored value leaves the object only through
     * serialization.
     */
    @SerializedName("tiCashOrCreditOnline")
    @Keep
    private int tiCashOrCreditOnline;

    public int getTiAppUsage() {
        return tiAppUsage;
    }

    /**
     * Public field bound to the tiAppUsage key. It is read through getTiAppUsage and has no
     * setter.
     */
    @SerializedName("tiAppUsage")
    public int tiAppUsage;

    public void setTiCashOrCreditOnline(int tiCashOrCreditOnline) {
        this.tiCashOrCreditOnline = tiCashOrCreditOnline;
    }

    public int getiOfficialTrip() {
        return iOfficialTrip;
    }

    /**
     * Stores the result of Converter.valueChecked rather than the raw argument. The trip time,
     * date, importance, coordinate, status and ready-time setters below follow the same pattern.
     */
    public void setiOfficialTrip(int iOfficialTrip) {
        this.iOfficialTrip = Converter.valueChecked(iOfficialTrip);
    }

    @Keep
    @SerializedName("iOfficialTrip")
    private int iOfficialTrip;


    public String getStrPassengersName() {
        return strPassengersName;
    }
    @Keep
    @SerializedName("strPassengersName")
    private String strPassengersName;
    public String getStrRequestTime() {
        return strRequestTime;
    }
    @Keep
    @SerializedName("strRequestTime")
    private String strRequestTime;
    public String getStrRequestDate() {
        return strRequestDate;
    }
    @Keep
    @SerializedName("strRequestDate")
    private String strRequestDate;
    public String getStrTrimpFinishTime() {
        return strTrimpFinishTime;
    }
    @Keep
    @SerializedName("strTrimpFinishTime")
    private String strTrimpFinishTime;
    public String getStrTrimpFinishDate() {
        return strTrimpFinishDate;
    }
    @Keep
    @SerializedName("strTrimpFinishDate")
    private String strTrimpFinishDate;
    public double getfTripKm() {
        return fTripKm;
    }
    @Keep
    @SerializedName("fTripKm")
    private double fTripKm;

    /**
     * Returns the value of the iTripTim key unchanged, as Gson read it.
     */
    public int getiTripTim() {
        return iTripTim;
    }
    @Keep
    @SerializedName("iTripTim")
    private int iTripTim;

    public String getStrApplicantFamily() {
        return strApplicantFamily;
    }
    @Keep
    @SerializedName("strApplicantFamily")
    private String strApplicantFamily;

    public String getStrApplicantName() {
        return strApplicantName;
    }
    @Keep
    @SerializedName("strApplicantName")
    private String strApplicantName;

    public String getStrTripTime() {
        return strTripTime;
    }

    public void setStrTripTime(String strTripTime) {
        this.strTripTime = Converter.valueChecked(strTripTime);
    }

    @Keep
    @SerializedName("strTripTime")
    private String strTripTime;


    public String getStrTripDate() {
        return strTripDate;
    }

    public void setStrTripDate(String strTripDate) {
        this.strTripDate = Converter.valueChecked(strTripDate);
    }

    @Keep
    @SerializedName("strTripDate")
    private String strTripDate;

    public String getStrReason() {
        return strReason;
    }
    @Keep
    @SerializedName("strReason")
    private String strReason;

    public String getDesAdress() {
        return desAdress;
    }
    @Keep
    @SerializedName("desAdress")
    private String desAdress;

    public String getImportance() {
        return Importance;
    }
    /**
     * The capitalised field name matches the JSON key Importance. setImportance below assigns it
     * through Converter.valueChecked.
     */
    @Keep
    @SerializedName("Importance")
    private String Importance;

    public void setImportance(String importance) {
        Importance = Converter.valueChecked(importance);
    }
    @Keep
    @SerializedName("Status")
    private String Status;

    public String getStatus() {
        return Status;
    }

    /**
     * Source and destination names and addresses carry a _TripSAD suffix in their keys. They have
     * getters only and no setters, so only deserialization fills them.
     */
    public String getStrNameSource_TripSAD() {
        return strNameSource_TripSAD;
    }
    @Keep
    @SerializedName("strNameSource_TripSAD")
    private String strNameSource_TripSAD;
    public String getStrAddressSource_TripSAD() {
        return strAddressSource_TripSAD;
    }
    @Keep
    @SerializedName("strAddressSource_TripSAD")

    private String strAddressSource_TripSAD;
    public String getStrNameDestination_TripSAD() {
        return strNameDestination_TripSAD;
    }
    @Keep
    @SerializedName("strNameDestination_TripSAD")
    private String strNameDestination_TripSAD;
    public String getStrAddressDestination_TripSAD() {
        return strAddressDestination_TripSAD;
    }
    @Keep
    @SerializedName("strAddressDestination_TripSAD")
    private String strAddressDestination_TripSAD;
    /**
     * Coordinates are stored as float. Each setter passes the value through
     * Converter.valueChecked, while Gson fills the field directly from its key and skips that
     * step.
     */
    public float getfLatDestination() {
        return fLatDestination;
    }
    public void setfLatDestination(float fLatDestination) {
        this.fLatDestination = Converter.valueChecked(fLatDestination);
    }

    @SerializedName("fLatDestination")
    @Keep
    private float fLatDestination;
    public float getfLonDestination() {
        return fLonDestination;
    }
    public void setfLonDestination(float fLonDestination) {
        this.fLonDestination = Converter.valueChecked(fLonDestination);
    }

    @SerializedName("fLonDestination")
    @Keep
    private float fLonDestination;

    public float getfLatSource() {
        return fLatSource;
    }

    public void setfLatSource(float fLatSource) {
        this.fLatSource = Converter.valueChecked(fLatSource);
    }

    @SerializedName("fLatSource")
    @Keep
    private float fLatSource;
    public float getfLonSource() {
        return fLonSource;
    }
    public void setfLonSource(float fLonSource) {
        this.fLonSource = Converter.valueChecked(fLonSource);
    }

    @SerializedName("fLonSource")
    @Keep
    private float fLonSource;
    public String getStrApplicantMobile() {
        return strApplicantMobile;
    }
   @Keep
    @SerializedName("strApplicantMobile")
    private String strApplicantMobile;
    @SerializedName("tiTripStatus")
    @Keep
    private int iTripStatus;
    public int getiTripStatus() {
        return iTripStatus;
    }

    public void setiTripStatus(int iTripStatus) {
        this.iTripStatus = Converter.valueChecked(iTripStatus);
    }

    public String getStrRedy4TrimpTime() {
        return strRedy4TrimpTime;
    }
    public void setStrRedy4TrimpTime(String strRedy4TrimpTime) {
        this.strRedy4TrimpTime = Converter.valueChecked(strRedy4TrimpTime);
    }
    @Keep
    @SerializedName("strRedy4TrimpTime")
    private String strRedy4TrimpTime;

    /**
     * Returns the string from the signURL key unchanged; the class itself never builds or checks
     * it.
     */
    public String getSignURL() {
        return signURL;
    }

    @SerializedName("signURL")
    @Keep
    private String signURL;

    public String getStrTripConfirmationTime() {
        return strTripConfirmationTime;
    }
    @Keep
    @SerializedName("strTripConfirmationTime")
    private String strTripConfirmationTime;

    public int getiTripStope() {
        return iTripStope;
    }

    @Keep
    @SerializedName("iTripStope")
    private int iTripStope;
    @Keep
    @SerializedName("bExclusive")
    private boolean bExclusive = false;
    public boolean isbExclusive() {
        return bExclusive;
    }
    @Keep
    @SerializedName("bHaveReturn")
    private boolean bHaveReturn = false;

    public boolean isbHaveReturn() {
        return bHaveReturn;
    }
    /**
     * Field bBusiness is bound to the JSON key bMission, so isbBusiness reports that key's value.
     */
    @Keep
    @SerializedName("bMission")
    private boolean bBusiness = false;
    public boolean isbBusiness() {
        return bBusiness;
    }
    /**
     * Defaults to an empty string rather than null, so the getter returns empty text when the JSON
     * omits this key.
     */
    @Keep
    @SerializedName("strOfficialTrip_strComment")
    private String strOfficialTrip_strComment = "";
    public String getStrOfficialTrip_strComment() {
        return strOfficialTrip_strComment;
    }
    @Keep
    @SerializedName("bPassenger")
    private boolean bPassenger = false;
    public boolean isbPassenger() {
        return bPassenger;
    }
    public void setbPassenger(boolean bPassenger) {
        this.bPassenger = bPassenger;
    }

    public int getDuration() {
        return duration;
    }
    public void setDuration(int duration) {
        this.duration = duration;
    }

    private int duration = -1;

    public int getDistance() {
        return distance;
    }
    public void setDistance(int distance) {
        this.distance = distance;
    }

    /**
     * Like duration, it starts at -1 and is set through setDistance. The comparator does not use
     * it.
     */
    private int distance = -1;

    /**
     * Nested object filled by Gson from the ReliefServices key. It has no initializer, so it stays
     * null when the key is absent.
     */
    @SerializedName("ReliefServices")
    @Keep
    private ReliefServices ReliefServices;


    public ReliefServices getReliefServices() {
        return ReliefServices;
    }

    public void setReliefServices(ReliefServices reliefServices) {
        ReliefServices = reliefServices;
    }


    @SerializedName("bService")
    @Keep
    private boolean bService = false;

    /**
     * Getter uses the get prefix rather than is, unlike the other boolean accessors in this class.
     */
    public boolean getbService() {
        return bService;
    }

    public void setbService(boolean bService) {
        this.bService = bService;
    }


    @SerializedName("bCargo")
    @Keep
    private boolean bCargo = false;

    public boolean getbCargo() {
        return bCargo;
    }

    public void setbCargo(boolean bCargo) {
        this.bCargo = bCargo;
    }



    @SerializedName("bInTrafficZone")
    @Keep
    private boolean bInTrafficZone = false;

    public boolean getbInTrafficZone() {
        return bInTrafficZone;
    }

    public void setbInTrafficZone(boolean bInTrafficZone) {
        this.bInTrafficZone = bInTrafficZone;
    }


    /**
     * Of the fields from here down to TripStatus_strComment, only bVIP has an accessor, isbVIP at
     * the end of the class. The rest have none in this class.
     */
    @SerializedName("bVIP")
    @Keep
    private boolean bVIP;

    @SerializedName("SrcName")
    @Keep
    private String SrcName;
    @SerializedName("SrcAdress")
    @Keep
    private String SrcAdress;
    @SerializedName("SrcCityName")
    @Keep
    private String SrcCityName;
    @SerializedName("desName")
    @Keep
    private String desName;
    @SerializedName("desCityName")
    @Keep
    private String desCityName;
    @SerializedName("strName")
    @Keep
    private String strName;
    @SerializedName("strAddress")
    @Keep
    private String strAddress;
    @SerializedName("iDeliveryTaxi")
    @Keep
    private int iDeliveryTaxi;
    @SerializedName("Type")
    @Keep
    private int Type;


    @SerializedName("TripStatus_strComment")
    @Keep
    private String TripStatus_strComment;

    @SerializedName("iMobileDomain")
    public int iMobileDomain;
    @SerializedName("iOrderNum")
    public int iOrderNum;
    @SerializedName("strPassengerCode")
    public String strPassengerCode;

    public boolean isbVIP() {
        return bVIP;
    }

}
