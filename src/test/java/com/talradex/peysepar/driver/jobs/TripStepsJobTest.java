package com.talradex.peysepar.driver.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;


import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.activity.LoginActivity;
import com.talradex.peysepar.driver.activity.MainActivity;
import com.talradex.peysepar.driver.activity.OriginAndDestinationMapActivity;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Cache;
import com.talradex.peysepar.driver.mvp.trip.process.TripProcessActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J12: a trip's steps on TripProcessActivity, opened from the main screen's list. */
public class TripStepsJobTest extends TripScreenJobBase {

    @Test
    public void agencyTripFinishesWithRatingAndSignature() {
        TripProcessActivity a = openTrip("09120000005", 501);
        a.buttonNextStep.performLongClick();
        confirm();
        // The driver ticks cargo in the agency checklist; the fare is computed with it.
        Dialog checks = fragmentDialog(a, "dialogAzhanseChecked");
        checks.findViewById(R.id.cb_azhanse_cargo).performClick();
        checks.findViewById(R.id.btn_azhanse_submit).performClick();
        waitFor(() -> a.relativeRatingAzhansDialog.getVisibility() == View.VISIBLE);
        int fare = App.signatureOfficialTrip.getiCost();
        assertTrue(fare > 0);
        a.ratingBarDialog.setRating(4);
        a.btnFinishDialog.performClick();
        follow(MainActivity.class);
        JsonObject t = trip(501);
        assertEquals(7, t.get("tiTripStatus").getAsInt());
        assertEquals(fare, t.get("iFare").getAsInt());
        assertTrue(t.get("bCargo").getAsBoolean());
        assertEquals(80, t.get("fScore").getAsInt());
    }

    @Test
    public void reliefTripShowsRouteTimeAndGoesToOrigin() {
        TripProcessActivity a = openTrip("09120000006", 602);
        // The route answer reaches the screen through its map broadcast.
        waitFor(() -> a.txtTripDestination.getText().toString().contains("مبدا"));
        a.buttonGotoOrigin.performLongClick();
        confirm();
        waitFor(a::isFinishing);
        assertEquals(3, status(602));
    }

    @Test
    public void nextStepAnswersInvalidDateAndExpiredSession() {
        TripProcessActivity a = openTrip("09120000004", 401);
        synchronized (server.state()) {
            server.trip(401).addProperty("strTripDate", "1499/01/01");
        }
        a.buttonNextStep.performLongClick();
        confirm();
        waitFor(a::isFinishing);
        assertEquals("تاریخ درخواست سفر بزرگ تر از تاریخ فعلی می باشد", lastToast());
        assertEquals(6, status(401));

        // The server ends the driver's session: the next step sends the driver to log in again.
        synchronized (server.state()) {
            server.driver("09120000004").add("_sessions", new JsonArray());
        }
        TripProcessActivity b = launch(TripProcessActivity.class);
        b.buttonNextStep.performLongClick();
        confirm();
        follow(LoginActivity.class);
        assertEquals(6, status(401));
    }

    @Test
    public void cancelConfirmsAndReliefCancelGoesThroughItsDialog() {
        // A taxi driver on service cancels the accepted trip from its shown button.
        synchronized (server.state()) {
            server.driver("09120000001").addProperty("Status", 1);
        }
        TripProcessActivity taxi = openTrip("09120000001", 101);
        assertReachable(taxi.btnCancleTrip);
        taxi.btnCancleTrip.performLongClick();
        confirm();
        waitFor(taxi::isFinishing);
        assertEquals("سفر شما با موفقیت لغو گردید", lastToast());
        assertEquals(4, status(101));

        Cache.set(Cache.status, 0);
        TripProcessActivity a = openTrip("09120000006", 601);
        a.btnCancleTrip.performLongClick();
        Dialog d = fragmentDialog(a, "DialogConfirmCancelTtrip");
        type(d, R.id.et_description, "خودرو روشن شد");
        type(d, R.id.et_cost, "50000");
        d.findViewById(R.id.btn_dialog_sumbit).performClick();
        waitFor(a::isFinishing);
        JsonObject t = trip(601);
        assertEquals(8, t.get("tiTripStatus").getAsInt());
        assertEquals("خودرو روشن شد", t.getAsJsonObject("ReliefServices").get("strCancelReason").getAsString());
        assertEquals(50000, t.getAsJsonObject("ReliefServices").get("iCancelCost").getAsInt());
    }

    @Test
    public void pickupPointMapAndCall() {
        TripProcessActivity a = openTrip("09120000005", 501);
        App.lastLat = 35.71;
        App.lastLng = 51.41;
        a.btn_update_origin_location.performClick();
        fragmentDialog(a, "fragment_edit_name").findViewById(R.id.btn_confirm_yes).performClick();
        waitFor(() -> "موقعیت به روز رسانی گردید".equals(lastToast()));
        assertEquals(35.71, trip(501).get("fLatSource").getAsDouble(), 1e-4);

        a.linearLayoutOriginName.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.linearMap).performClick();
        follow(OriginAndDestinationMapActivity.class);

        a.imageViewPassengerTelephone.performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Intent[] call = {null};
        waitFor(() -> (call[0] = nextStarted()) != null && Intent.ACTION_DIAL.equals(call[0].getAction()));
        assertEquals("tel:09351110009", call[0].getData().toString());
    }

    @Test
    public void nextStepByKindOfService() {
        walk("09120000001", 101, "رسیدم", "مسافر سوار شد");
        walk("09120000010", 1101, "رسیدم", "مسافر سوار شد");
        walk("09120000007", 701, "رسیدم به مبدا", "پرسنل سوارشد");
        // The courier is at the origin already; its next step asks for a photo of the cargo first.
        // (Its unit's notice, shown in place of the main screen at login, is taken down.)
        synchronized (server.state()) {
            server.state().notices = new JsonArray();
        }
        walk("09120000003", 301, "بار دریافت شد", "بارتحویل گردید");
    }

    /**
     * From the program's start, the driver (put on service by the dispatcher) opens the trip, goes to
     * the origin when the trip is only accepted, then takes the next step; the labels are the next-step
     * button's before and after it.
     */
    private void walk(String mobile, int id, String label, String nextLabel) {
        // Another driver logs in on this device: the start screen does not resume the last one.
        Cache.set(Cache.status, 0);
        synchronized (server.state()) {
            server.driver(mobile).addProperty("Status", 1);
        }
        TripProcessActivity a = openTrip(mobile, id);
        int from = status(id);
        if (from == 10) {
            a.buttonGotoOrigin.performLongClick();
            confirm();
            waitFor(a::isFinishing);
            assertEquals(3, from = status(id));
            // Back on the main screen, which reloads the list.
            launch(MainActivity.class);
            a = reopen(id, 3);
        }
        assertEquals(label, a.buttonNextStep.getText().toString());
        a.buttonNextStep.performLongClick();
        confirm();
        if (App.appUsage == 3) {
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        }
        follow(MainActivity.class);
        assertEquals(from == 3 ? 5 : 6, status(id));
        assertEquals(nextLabel, reopen(id, status(id)).buttonNextStep.getText().toString());
    }

    private TripProcessActivity reopen(int id, int status) {
        waitFor(() -> App.list.stream().anyMatch(t -> t.getiOfficialTrip() == id && t.getiTripStatus() == status));
        return launch(TripProcessActivity.class);
    }
}
