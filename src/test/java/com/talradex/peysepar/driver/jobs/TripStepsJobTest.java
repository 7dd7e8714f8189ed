package com.talradex.peysepar.driver.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talradex.peysepar.driver.JobTestBase;
import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.activity.LoginActivity;
import com.talradex.peysepar.driver.activity.MainActivity;
import com.talradex.peysepar.driver.activity.OriginAndDestinationMapActivity;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.mvp.trip.process.TripProcessActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J12: a trip's steps on TripProcessActivity, opened from the main screen's list. */
public class TripStepsJobTest extends JobTestBase {

    /** Logs in and opens the trip from the main screen's list, as the driver taps its row. */
    protected TripProcessActivity openTrip(String mobile, int id) {
        MainActivity main = loginAs(mobile);
        RecyclerView rv = main.findViewById(R.id.rv_recycler_view);
        int[] pos = {-1};
        waitFor(() -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 8000);
            for (int i = 0; App.list != null && i < App.list.size() && i < rv.getChildCount(); i++)
                if (App.list.get(i).getiOfficialTrip() == id) pos[0] = i;
            return pos[0] >= 0;
        });
        rv.findViewHolderForAdapterPosition(pos[0]).itemView.findViewById(R.id.row_history_cv).performClick();
        TripProcessActivity a = follow(TripProcessActivity.class);
        assertEquals(id, a.trip.getiOfficialTrip());
        return a;
    }

    /** Presses the confirm button of the confirm dialog the app showed last. */
    protected static void confirm() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.btn_dialog_sumbit).performClick();
    }

    /** The dialog of the fragment the app showed under the tag. */
    protected static Dialog fragmentDialog(TripProcessActivity a, String tag) {
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).requireDialog();
    }

    protected JsonObject trip(int id) {
        synchronized (server.state()) {
            return server.trip(id).deepCopy();
        }
    }

    protected int status(int id) {
        return trip(id).get("tiTripStatus").getAsInt();
    }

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
    public void reliefCancelGoesThroughItsDialog() {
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

    private static void type(Dialog d, int id, String text) {
        ((android.widget.TextView) d.findViewById(id)).setText(text);
    }
}
