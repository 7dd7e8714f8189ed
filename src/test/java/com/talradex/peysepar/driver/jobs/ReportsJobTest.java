/*
 * Opens the driver's trip history, credit report and pay slip from the main screen's drawer and
 * checks what they show against the server's data. Each report is also tested on its failure
 * paths: a refused call (server.refused maps a call name to an HTTP status), an ended session (the
 * driver's _sessions removed) and a stopped server. Static helpers walk view trees for this: row()
 * lays out a list until a view holder exists, texts() gathers the visible text, and wheels(),
 * pickYearBefore() and turnMonths() turn the date and month pickers as a user would.
 */
package com.talradex.peysepar.driver.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talradex.peysepar.driver.JobTestBase;
import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.activity.HistoryActivity;
import com.talradex.peysepar.driver.activity.HistoryDetailsActivity;
import com.talradex.peysepar.driver.activity.LoginActivity;
import com.talradex.peysepar.driver.activity.MainActivity;
import com.talradex.peysepar.driver.activity.ReportBorowActivity;
import com.talradex.peysepar.driver.activity.SalaryFishActivity;
import com.talradex.peysepar.driver.dialog.MontPickerDialog;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** J21 trip history, J29 credit report, J30 pay slip: the driver's reports from the drawer. */
public class ReportsJobTest extends JobTestBase {
    /**
     * Every test logs in as this driver, so the expected counts and amounts come from that
     * driver's server data.
     */
    static final String DRIVER = "09120000001";


    /** The row at pos once the list shows it. */
    static View row(RecyclerView rv, int pos) {
        // Measure and layout are repeated inside the poll because the adapter's data may arrive
        // between polls, and a holder exists only after a layout pass that sees it.
        waitFor(() -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 4000);
            return rv.findViewHolderForAdapterPosition(pos) != null;
        });
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Depth-first, each TextView's text is followed by one space, and other leaves add nothing.
     * For example, a row with "A" and a group holding "B" gives "A B ".
     */
    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /**
     * Pickers are collected in pre-order and not searched inside; the same list is returned so
     * that the call can be chained.
     */
    static List<NumberPicker> wheels(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) wheels(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /** In the date picker now open, the user turns the year wheel back by one and presses OK. */
    static void pickYearBefore() {
        // Idling the main looper first makes sure the dialog opened by the click is shown and is
        // the latest AlertDialog.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The first picker found in the dialog's view tree is taken to be the year wheel.
        NumberPicker year = wheels(d.getWindow().getDecorView(), new ArrayList<>()).get(0);
        year.setValue(year.getValue() - 1);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tripHistoryOverAPickedRangeOpensATrip() {
        // The host starts the image loader's provider, as the merged manifest declares it.
        Robolectric.setupContentProvider(PicassoProvider.class);
        MainActivity main = loginAs(DRIVER);
        drawerRow(main, R.id.ripple_nav_history);
        HistoryActivity h = follow(HistoryActivity.class);
        waitFor(() -> h.llInfo.getVisibility() == View.VISIBLE);
        assertEquals(1, h.historyAdapter.getItemCount());
        // Hiding the panel makes the next wait end only when the new range has been loaded and
        // shown.
        h.llInfo.setVisibility(View.GONE);

        click(h, R.id.edt_StartDate);
        pickYearBefore();
        waitFor(() -> h.llInfo.getVisibility() == View.VISIBLE);
        // Moving the start a year back widens the range from one trip to two.
        assertEquals(2, h.historyAdapter.getItemCount());
        assertEquals("2", h.tvAllTrip.getText().toString());
        // Row order is not fixed, so the row for the named passenger is found by its text.
        int yesterday = texts(row(h.recyclerView, 0)).contains("کاوه") ? 0 : 1;
        row(h.recyclerView, yesterday).findViewById(R.id.row_history_cv).performClick();
        HistoryDetailsActivity d = follow(HistoryDetailsActivity.class);
        assertTrue(d.tvApplicantName.getText().toString().startsWith("کاوه"));
    }

    @Test
    public void tripHistoryRefusedOrUnreachable() {
        MainActivity main = loginAs(DRIVER);
        // With a 500 for TripListHistory, the screen shows the server-error toast and the empty
        // image, and never creates an adapter.
        server.refused.put("TripListHistory", 500);
        drawerRow(main, R.id.ripple_nav_history);
        HistoryActivity h = follow(HistoryActivity.class);
        waitFor(() -> h.getString(R.string.serverError).equals(lastToast()));
        assertEquals(View.VISIBLE, h.img_noItem.getVisibility());
        assertNull(h.historyAdapter);

        // The server has ended the driver's session: the driver is sent to log in again.
        server.refused.clear();
        synchronized (server.state()) {
            server.driver(DRIVER).remove("_sessions");
        }
        // This date field also starts a reload, which now meets the ended session and sends the
        // driver to LoginActivity.
        click(h, R.id.etDate);
        pickYearBefore();
        follow(LoginActivity.class);
        assertTrue(h.isFinishing());

        // With the server stopped, a fresh history screen must show the connection-error toast and
        // leave no spinner running.
        server.stop();
        drawerRow(main, R.id.ripple_nav_history);
        HistoryActivity lost = follow(HistoryActivity.class);
        waitFor(() -> lost.getString(R.string.connectionError).equals(lastToast()));
        assertFalse(lost.swipeRefresh.isRefreshing());
    }

    @Test
    public void creditReportOverAPickedRange() {
        MainActivity main = loginAs(DRIVER);
        drawerRow(main, R.id.ripple_nav_financial_report);
        ReportBorowActivity r = follow(ReportBorowActivity.class);
        // Nothing today: the balance text and the empty image.
        waitFor(() -> r.tv_bedehkar.getVisibility() == View.VISIBLE);
        // With no rows today, only the balance line and the empty image are shown.
        assertEquals("بستانکار: 210000 تومان", r.tv_bedehkar.getText().toString());
        assertEquals(View.VISIBLE, r.img_noItem.getVisibility());

        // The from-date is moved a year back and the search run, which yields two trips, with trip
        // 103 in the second row.
        click(r, R.id.edtDateFrom);
        pickYearBefore();
        click(r, R.id.img_search_report);
        waitFor(() -> r.linear_total_payment.getVisibility() == View.VISIBLE);
        assertEquals("تعداد : 2", r.tv_trip_count.getText().toString());
        assertTrue(texts(row(r.rv_borrow_payment, 1)).contains("کدسفر : 103"));
    }

    @Test
    public void creditReportRefusesAReversedRangeAndShowsALostServer() {
        MainActivity main = loginAs(DRIVER);
        drawerRow(main, R.id.ripple_nav_financial_report);
        ReportBorowActivity r = follow(ReportBorowActivity.class);
        waitFor(() -> r.tv_bedehkar.getVisibility() == View.VISIBLE);
        // Moving the to-date a year back puts it before the from-date, and the search is refused
        // at once without a request, so no wait is needed.
        click(r, R.id.edtDateTo);
        pickYearBefore();
        click(r, R.id.img_search_report);
        assertEquals("تاریخ شروع نمی تواند از تاریخ پایان بزرگتر باشد ", lastToast());
        // A pull to refresh over the same range stops its spinner.
        r.swip_report.setRefreshing(true);
        r.onRefresh();
        assertFalse(r.swip_report.isRefreshing());

        // Copying the from-date into the to-date gives a valid one-day range, so the failure that
        // follows comes only from the stopped server, and the balance line is hidden.
        type(r, R.id.edtDateTo, r.edtDateFrom.getText().toString());
        server.stop();
        click(r, R.id.img_search_report);
        waitFor(() -> "خطا در اتصال اینترنت".equals(lastToast()));
        assertEquals(View.GONE, r.tv_bedehkar.getVisibility());
    }

    @Test
    public void paySlipOfLastMonthWithDetailThenOtherMonths() {
        MainActivity main = loginAs(DRIVER);
        drawerRow(main, R.id.ripple_nav_salary);
        SalaryFishActivity s = follow(SalaryFishActivity.class);
        TextView salary = s.findViewById(R.id.iSalary);
        // Both conditions are needed: the slip can be visible before its salary text has been
        // filled in.
        waitFor(() -> s.findViewById(R.id.fish).getVisibility() == View.VISIBLE && salary.length() > 0);
        assertEquals("120,000,000", salary.getText().toString());
        assertEquals("102,600,000", ((TextView) s.findViewById(R.id.iNetSalary)).getText().toString());

        click(s, R.id.detail);
        waitFor(() -> s.findViewById(R.id.fishDetail).getVisibility() == View.VISIBLE);
        assertEquals("176 ساعت", ((TextView) s.findViewById(R.id.strPresence)).getText().toString());
        assertEquals("1,170.5", ((TextView) s.findViewById(R.id.fTotalNavigation)).getText().toString());
        click(s, R.id.back);

        // The month two back has the other slip; the current month has none.
        MontPickerDialog pick = openMonthPicker(s);
        // Two months back holds the other slip; closing the picker is part of a selection.
        turnMonths(pick, -2);
        pick.binding.select.performClick();
        waitFor(() -> "118,000,000".equals(salary.getText().toString()));
        assertFalse(pick.isShowing());

        // Selecting without turning keeps the current month, which has no slip, so the empty view
        // and a toast replace the slip.
        openMonthPicker(s).binding.select.performClick();
        waitFor(() -> s.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals("فیش حقوقی موجود نیست", lastToast());
        assertEquals(View.GONE, s.findViewById(R.id.fish).getVisibility());
    }

    /**
     * The picker is found among the shown dialogs rather than as the latest one; the
     * AssertionError fails the test with a clear message when none is open.
     */
    static MontPickerDialog openMonthPicker(SalaryFishActivity s) {
        click(s, R.id.date);
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof MontPickerDialog && d.isShowing()) return (MontPickerDialog) d;
        throw new AssertionError("no month picker");
    }

    /** The user turns the month wheel by n months (and the year wheel when it passes the year's end). */
    static void turnMonths(MontPickerDialog d, int n) {
        int m = d.binding.month.getValue() - 1 + n, y = d.binding.year.getValue();
        d.binding.year.setValue(y + Math.floorDiv(m, 12));
        d.binding.month.setValue(Math.floorMod(m, 12) + 1);
    }
}
