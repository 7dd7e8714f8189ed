/*
 * Drives the relief (towing) trip screen, its cost-item invoice and the fare and tip payments
 * through Robolectric, then checks the result in the server object's recorded state: trip fields,
 * relief invoices and credit rows. The payment tests set ZarinPal.paidForTests to pick the
 * gateway's answer. They wait for the ACTION_VIEW intent with host paymenttrip that the flow
 * starts, and build a new TripProcessActivity from it as the way back into the app. Every read of
 * server state takes the server.state() lock, as the base-class helpers do.
 */
package com.talradex.peysepar.driver.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.activity.MainActivity;
import com.talradex.peysepar.driver.activity.TripProcessInvoiceActivity;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.mvp.trip.process.TripProcessActivity;
import com.zarinpal.ewallets.purchase.ZarinPal;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J13: the relief service trip (usage 6) with its invoice; J14: paying a trip's fare. */
public class ReliefTripAndPaymentJobTest extends TripScreenJobBase {

    /**
     * The flag is static, so it outlives a test; resetting it after each one keeps a paid answer
     * from leaking into the next test.
     */
    @After
    public void unpaid() {
        // False is the unpaid answer, which reliefFareIsPaidOnceWithTheRequestedAmount relies on
        // for its first pass.
        ZarinPal.paidForTests = false;
    }

    /** Answers the photo question the app asks at a towing step with "no". */
    private static void noPhoto() {
        // The question shows up only after the step has been handled, so this polls until the
        // latest dialog is both an AlertDialog and showing before it presses the negative button.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
    }

    @Test
    public void reliefTowingStartsEndsAndFinishesWithForm() {
        TripProcessActivity a = openTrip("09120000006", 601);
        // Starting the repair takes a long press, a confirmation and a "no" to the photo question,
        // in that order; only then does the screen hand back to MainActivity.
        a.buttonStartRepair.performLongClick();
        confirm();
        noPhoto();
        follow(MainActivity.class);
        assertEquals(6, status(601));
        // The app's cached App.list is reloaded in the background, so the test waits until trip
        // 601 appears there at status 6 before it opens the screen for the end step.
        waitFor(() -> App.list.stream().anyMatch(t -> t.getiOfficialTrip() == 601 && t.getiTripStatus() == 6));

        TripProcessActivity b = launch(TripProcessActivity.class);
        b.buttonEndRepair.performLongClick();
        noPhoto();
        // The form fields are only usable once the end step has shown the signature panel.
        waitFor(() -> b.RELATIVE_EMDAD_SIGNATURE.getVisibility() == View.VISIBLE);
        b.et_carColor.setText("سفید");
        b.et_buildYear.setText("1395");
        b.et_description.setText("باتری تعویض شد");
        b.btnFinishEmdadDialog.performLongClick();
        follow(MainActivity.class);
        // The typed year goes out as text but is checked as the integer 1395 in ReliefServices,
        // while the description lands on the trip itself as strCommentEndTrip.
        JsonObject t = trip(601);
        assertEquals(7, t.get("tiTripStatus").getAsInt());
        JsonObject rs = t.getAsJsonObject("ReliefServices");
        assertEquals("سفید", rs.get("strColor").getAsString());
        assertEquals(1395, rs.get("iBuildYear").getAsInt());
        assertEquals("باتری تعویض شد", t.get("strCommentEndTrip").getAsString());
    }

    @Test
    public void reliefInvoiceAddsListsAndDeletesCostItems() {
        TripProcessActivity a = openTrip("09120000006", 601);
        a.btn_tripProccess_Invoice_registration.performClick();
        TripProcessInvoiceActivity inv = follow(TripProcessInvoiceActivity.class);
        Spinner spinner = inv.findViewById(R.id.spinner_cost_items);
        RecyclerView rows = inv.findViewById(R.id.rcyCostItems);
        // One invoice row exists before the driver adds anything, so every later count starts from
        // 1.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // The driver picks the second service of the list (the first row is the prompt).
        assertEquals(3, spinner.getAdapter().getCount());
        // The spinner tells the screen of the driver's pick.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 2, 2);
        // Position 2 is the second service, because row 0 of the three is the prompt. The new item
        // shows as a second row.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        waitFor(() -> ShadowToast.showedToast("هزینه ثبت شد"));
        // Picking it again is refused as a repeat.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 2, 2);
        waitFor(() -> "این هزینه تکراری است".equals(lastToast()));
        // The repeated pick must not create a server invoice, so the count for 601 stays at 2.
        assertEquals(2, invoices(601));

        // The list is measured and laid out by hand at 1080x4000 so that it binds view holders;
        // without this, findViewHolderForAdapterPosition returns null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnDeleteIt).performClick();
        // Deletion needs the confirmation; after it, both the screen and the server drop back to
        // one invoice.
        confirm();
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        waitFor(() -> "حذف موفقیت آمیز بود".equals(lastToast()));
        assertEquals(1, invoices(601));
    }

    /** Ends the towing at the origin and fills the form; returns the cost the panel shows. */
    private static int reliefPaymentPanel(TripProcessActivity a) {
        // Shared by both passes of the fare test and by the online-signature test; it leaves the
        // payment request to the gateway in flight.
        a.buttonEndRepair.performLongClick();
        confirm();
        waitFor(() -> a.RELATIVE_EMDAD_SIGNATURE.getVisibility() == View.VISIBLE);
        a.et_carColor.setText("سفید");
        a.et_buildYear.setText("1395");
        // The repair price the driver types is added to the cost to pay.
        a.et_repair_price.setText("20000");
        // The focus-loss listener is called by hand because setText alone does not fire it, and
        // the price is only added to the cost there.
        a.et_repair_price.getOnFocusChangeListener().onFocusChange(a.et_repair_price, false);
        a.bt_tripProccess_emdadPaymet.performClick();
        // The cost is read from the static App.signatureOfficialTrip, which the panel fills, so it
        // must be read after the payment click.
        return App.signatureOfficialTrip.getiCost();
    }

    @Test
    public void reliefFareIsPaidOnceWithTheRequestedAmount() {
        // The gateway stand-in answers unpaid: the app says so and nothing is paid.
        reliefPaymentPanel(openTrip("09120000006", 601));
        // First pass, with the flag false: the failure toast appears and the trip never gets a
        // bFarePaid field.
        waitFor(() -> ShadowToast.showedToast("عملیات پرداخت ناموفق بود"));
        assertFalse(trip(601).has("bFarePaid"));

        // Paid: the gateway returns to the trip screen, which reports the payment once.
        ZarinPal.paidForTests = true;
        reliefPaymentPanel(launch(TripProcessActivity.class));
        Intent[] back = {null};
        // Started intents are taken until an ACTION_VIEW one appears; any others on the way are
        // used up and dropped.
        waitFor(() -> (back[0] = nextStarted()) != null && Intent.ACTION_VIEW.equals(back[0].getAction()));
        int cost = App.signatureOfficialTrip.getiCost();
        assertEquals("paymenttrip", back[0].getData().getHost());
        // Building the screen from the gateway's return intent runs the same path as a real
        // redirect back into the app.
        ActivityController<TripProcessActivity> c = Robolectric.buildActivity(TripProcessActivity.class, back[0]).setup();
        waitFor(() -> trip(601).has("bFarePaid"));
        // Pausing and resuming again, then settling, gives the screen a second chance to report
        // the payment.
        c.pause().resume();
        settle(300);
        assertTrue(trip(601).get("bFarePaid").getAsBoolean());
        int paid = 0, amount = 0;
        synchronized (server.state()) {
            for (JsonElement e : server.state().creditRows)
                if (e.getAsJsonObject().get("iOfficialTrip").getAsInt() == 601) {
                    paid++;
                    amount = e.getAsJsonObject().get("iCredit").getAsInt();
                }
        }
        // Exactly one credit row for 601 after the resume proves the payment is reported once,
        // with the amount the panel showed.
        assertEquals(1, paid);
        assertEquals(cost, amount);
    }

    @Test
    public void reliefFarePaidOnlineStaysForTheSignature() {
        synchronized (server.state()) {
            // The trip is marked as not having a passenger before the screen opens.
            server.trip(601).addProperty("bPassenger", false);
        }
        ZarinPal.paidForTests = true;
        reliefPaymentPanel(openTrip("09120000006", 601));
        Intent[] back = {null};
        waitFor(() -> (back[0] = nextStarted()) != null && Intent.ACTION_VIEW.equals(back[0].getAction()));
        TripProcessActivity b = Robolectric.buildActivity(TripProcessActivity.class, back[0]).setup().get();
        // The paid trip is finished through the signature dialog, so the screen stays open for it.
        fragmentDialog(b, "dialogSignaturePeyment");
        // After the return, the screen must still be open under the signature dialog.
        assertFalse(b.isFinishing());
    }

    @Test
    public void distributionTipIsPaidOnceWithTheChosenTip() {
        synchronized (server.state()) {
            // The distribution driver is on service and has brought trip 202 to its destination.
            server.driver("09120000002").addProperty("Status", 1);
            server.trip(202).addProperty("tiTripStatus", 6);
        }
        TripProcessActivity a = openTrip("09120000002", 202);
        a.buttonNextStep.performLongClick();
        confirm();
        // The signature view exists only once the finishing step has opened the signature panel.
        waitFor(() -> a.drawView != null);
        a.ratingBarTripRate.setRating(4);
        long t = SystemClock.uptimeMillis();
        // A down at (10,10) followed by a move to (60,40) draws one stroke, so the signature is
        // not blank when the tip is paid.
        a.drawView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        a.drawView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 60, 40, 0));
        // Finishing with a tip leaves the screen open on the tip sheet; the customer picks 10.
        ZarinPal.paidForTests = true;
        a.btn_payTipTrip.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Choosing btn_10 is expected to reach the server as a credit of 10000, as the final
        // assertion checks.
        sheet.findViewById(R.id.btn_10).performClick();
        sheet.findViewById(R.id.btn_pay).performClick();
        Intent[] back = {null};
        waitFor(() -> (back[0] = nextStarted()) != null && Intent.ACTION_VIEW.equals(back[0].getAction()));
        assertEquals("paymenttrip", back[0].getData().getHost());
        ActivityController<TripProcessActivity> c = Robolectric.buildActivity(TripProcessActivity.class, back[0]).setup();
        // As with the fare, the tip is reported after the return; pause, resume and settle then
        // check that no second tip row appears.
        waitFor(() -> !tips().isEmpty());
        c.pause().resume();
        settle(300);
        assertEquals(7, status(202));
        assertEquals(java.util.List.of(10000), tips());
    }

    /** The tips the server credited to unit 1002. */
    private java.util.List<Integer> tips() {
        // Credit rows are kept in server order; the list is empty when no row matches.
        java.util.List<Integer> l = new java.util.ArrayList<>();
        synchronized (server.state()) {
            for (JsonElement e : server.state().creditRows) {
                JsonObject r = e.getAsJsonObject();
                // A row counts as a tip only when it belongs to unit 1002 and its comment starts
                // with the tip prefix; other credits to that unit are skipped.
                if (r.get("strUnitID").getAsString().equals("1002") && r.get("strComment").getAsString().startsWith("انعام"))
                    l.add(r.get("iCredit").getAsInt());
            }
        }
        return l;
    }

    /**
     * Counts the relief invoice rows the server holds for the trip; 0 when it holds none.
     */
    private int invoices(int id) {
        int n = 0;
        synchronized (server.state()) {
            for (JsonElement e : server.state().reliefInvoices)
                if (e.getAsJsonObject().get("iOfficialTrip").getAsInt() == id) n++;
        }
        return n;
    }
}
