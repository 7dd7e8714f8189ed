/*
 * Tests the driver app's news, support-ticket, help and about screens against the test server,
 * each test logging in as one driver and opening a screen from a drawer row. Server data lives in
 * server.state() and is read or edited under a lock on that object, since the app's calls reach it
 * from other threads. A call name and a status code put in server.refused make the server refuse
 * that call, which drives the error paths. yes() answers confirmation dialogs, ticket() finds a
 * server ticket by id, and open() works like follow but keeps the controller so a screen can be
 * paused and resumed.
 */
package com.talradex.peysepar.driver.jobs;

import static com.talradex.peysepar.driver.jobs.ReportsJobTest.row;
import static com.talradex.peysepar.driver.jobs.ReportsJobTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talradex.peysepar.driver.JobTestBase;
import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.activity.AparatActivity;
import com.talradex.peysepar.driver.activity.HelpActivity;
import com.talradex.peysepar.driver.activity.MainActivity;
import com.talradex.peysepar.driver.activity.NewTicketActivity;
import com.talradex.peysepar.driver.activity.NewsDetailsActivity;
import com.talradex.peysepar.driver.activity.NewsListActivity;
import com.talradex.peysepar.driver.activity.TicketDetailActivity;
import com.talradex.peysepar.driver.activity.TicketsActivity;
import com.talradex.peysepar.driver.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** J22 news, J23 support tickets, J24 help and about: from the drawer. */
public class SupportJobTest extends JobTestBase {
    /**
     * The login every test in this class signs in with.
     */
    static final String DRIVER = "09120000001";

    /**
     * Presses the positive button of the latest platform AlertDialog, then idles the main looper
     * so the work the click posts runs before the test goes on. A confirmation must already be
     * showing: with none, getLatestAlertDialog gives null and the call throws.
     */
    static void yes() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches the server's tickets by iTiket while holding the server lock.
     */
    JsonObject ticket(int id) {
        synchronized (server.state()) {
            for (JsonElement e : server.state().tickets)
                if (e.getAsJsonObject().get("iTiket").getAsInt() == id) return e.getAsJsonObject();
        }
        // Null when no ticket has that id. Otherwise the match is the live JsonObject, so a caller
        // that adds a property to it changes the server's state.
        return null;
    }

    /** As follow, keeping the controller to take the screen through pause and resume. */
    <T extends Activity> ActivityController<T> open(Class<T> cls) {
        // A one-element array lets the lambda hand the matching intent out.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Drains the started intents in order and drops any of another class. A match stores
            // the intent, and the != null comparison only turns that assignment into true so the
            // wait ends.
            for (Intent i; (i = nextStarted()) != null; )
                if (cls.getName().equals(i.getComponent().getClassName())) return (found[0] = i) != null;
            return false;
        });
        // setup runs create, start, post-create, resume and visible, so the controller returned
        // holds a resumed screen.
        return Robolectric.buildActivity(cls, found[0]).setup();
    }

    @Test
    public void newsListOpensAnItem() {
        MainActivity main = loginAs(DRIVER);
        drawerRow(main, R.id.ripple_nav_news);
        NewsListActivity list = follow(NewsListActivity.class);
        // With two items listed, the image that marks an empty list stays gone;
        // newsWithNoneOrNoServer shows it visible.
        assertEquals(2, list.newsAdapter.getItemCount());
        assertEquals(View.GONE, list.iv.getVisibility());
        // Each row shows how many times the item was viewed.
        assertEquals("4", ((android.widget.TextView) row(list.recyclerView, 1).findViewById(R.id.iCountView)).getText().toString());
        // Row 1, whose view count reads 4, opens the details screen of that item.
        row(list.recyclerView, 1).performClick();
        NewsDetailsActivity d = follow(NewsDetailsActivity.class);
        assertFalse(d.isFinishing());
        assertEquals("معاینه فنی", d.getTitle().toString());
        assertTrue(d.txtNews.getText().toString().startsWith("لطفا برگه معاینه فنی"));
    }

    @Test
    public void newsWithNoneOrNoServer() {
        MainActivity main = loginAs(DRIVER);
        synchronized (server.state()) {
            // Archiving every item leaves nothing to list, so iv is shown in place of rows.
            for (JsonElement n : server.state().news) n.getAsJsonObject().addProperty("bArchive", true);
        }
        drawerRow(main, R.id.ripple_nav_news);
        NewsListActivity list = follow(NewsListActivity.class);
        assertEquals(View.VISIBLE, list.iv.getVisibility());

        // With the server stopped, the second open fails. A toast appears and no screen is
        // started.
        server.stop();
        drawerRow(main, R.id.ripple_nav_news);
        waitFor(() -> "خطا در برقراری ارتباط".equals(lastToast()));
        assertNull(nextStarted());
    }

    @Test
    public void driverFilesATicketAndCancelsOne() {
        MainActivity main = loginAs(DRIVER);
        drawerRow(main, R.id.ripple_nav_fixCar);
        ActivityController<TicketsActivity> list = open(TicketsActivity.class);
        TicketsActivity t = list.get();
        // Tickets load asynchronously, hence the wait. The server holds two for this driver at
        // first.
        waitFor(() -> t.tickets.size() == 2);
        assertTrue(texts(row(t.binding.ticketsList, 0)).contains("ثبت شده"));

        click(t, R.id.addTicket);
        // The list is paused by hand so that its later resume reloads it and brings in the ticket
        // filed below.
        list.pause();
        NewTicketActivity n = follow(NewTicketActivity.class);
        // The subject adapter exists only once the subjects have arrived. Selecting position 1
        // must set selectedSubject to 2, the value the filed ticket's tiTiketSubject is checked
        // against.
        waitFor(() -> n.ticketSubjectAdapter != null);
        n.binding.ticketSubject.setSelection(1);
        waitFor(() -> n.selectedSubject == 2);
        // Saving without a description is refused with a toast, before any confirmation dialog
        // appears.
        click(n, R.id.btnSave);
        assertEquals("افزودن توضیحات الزامی است", lastToast());
        type(n, R.id.description, "کیف پول شارژ نشد");
        click(n, R.id.btnSave);
        yes();
        waitFor(n::isFinishing);
        // The filed ticket is the third on the server, at index 2 of the tickets array.
        JsonObject filed = server.state().tickets.get(2).getAsJsonObject();
        assertEquals("کیف پول شارژ نشد", filed.get("strDetail").getAsString());
        assertEquals(2, filed.get("tiTiketSubject").getAsInt());
        assertEquals(101, filed.get("iSystemUser").getAsInt());

        // Back on the list, the new ticket comes first; ticket 2 is cancelled from its screen.
        list.resume();
        waitFor(() -> t.tickets.size() == 3);
        // With three tickets the newest sits in row 0, so row 1 now shows ticket 2, as the
        // detail's number confirms.
        assertEquals(filed.get("iTiket").getAsInt(), t.tickets.get(0).getiTiket());
        row(t.binding.ticketsList, 1).performClick();
        TicketDetailActivity d = follow(TicketDetailActivity.class);
        assertEquals("2", d.binding.ticketNumber.getText().toString());
        // Cancel is pressed only after the ticket's one action has loaded.
        waitFor(() -> d.data.size() == 1);
        click(d, R.id.btnCancel);
        yes();
        waitFor(d::isFinishing);
        // Status 5 is what a cancel leaves on the server; the other tests use the same value for a
        // cancelled ticket.
        assertEquals(5, ticket(2).get("tiTiketStatus").getAsInt());
    }

    @Test
    public void refusedTicketActionsCloseTheWaitDialog() {
        MainActivity main = loginAs(DRIVER);
        // Only the list call is refused. The test checks that the list's wait dialog still closes.
        server.refused.put("Tiket_GetTiket4Mobile", 503);
        drawerRow(main, R.id.ripple_nav_fixCar);
        TicketsActivity refused = follow(TicketsActivity.class);
        waitFor(() -> !refused.waitDialog.isShowing());
        server.refused.clear();
        drawerRow(main, R.id.ripple_nav_fixCar);
        TicketsActivity t = follow(TicketsActivity.class);
        waitFor(() -> t.tickets.size() == 2);
        // This time only the detail's action call is refused. The detail shows an error toast and
        // must still close its wait dialog.
        server.refused.put("Tiket_GetTiketAction", 503);
        row(t.binding.ticketsList, 0).performClick();
        TicketDetailActivity d = follow(TicketDetailActivity.class);
        waitFor(() -> !d.waitDialog.isShowing());
        assertEquals("مشکلی در دریافت اطلاعات پیش آمده است", lastToast());
    }

    @Test
    public void cancelledTicketHasNoCancelAndARefusedCancelSaysWhy() {
        MainActivity main = loginAs(DRIVER);
        synchronized (server.state()) {
            // Ticket 1 is made cancelled before the list loads. With two tickets it sits in row 1,
            // and its detail hides the cancel button.
            ticket(1).addProperty("tiTiketStatus", 5);
        }
        drawerRow(main, R.id.ripple_nav_fixCar);
        TicketsActivity t = follow(TicketsActivity.class);
        waitFor(() -> t.tickets.size() == 2);
        row(t.binding.ticketsList, 1).performClick();
        assertEquals(View.GONE, follow(TicketDetailActivity.class).binding.btnCancel.getVisibility());

        row(t.binding.ticketsList, 0).performClick();
        TicketDetailActivity d = follow(TicketDetailActivity.class);
        // Cancelled meanwhile elsewhere: the server refuses and says why.
        synchronized (server.state()) {
            // Ticket 2 is cancelled on the server after its detail has opened, so the screen still
            // offers cancel. The server's refusal text reaches a toast, and the screen stays open.
            ticket(2).addProperty("tiTiketStatus", 5);
        }
        click(d, R.id.btnCancel);
        yes();
        waitFor(() -> "تیکت قبلا لغو شده است".equals(lastToast()));
        assertFalse(d.isFinishing());
    }

    @Test
    public void helpOpensVideoOrPageAndAboutRowsOpenPages() {
        MainActivity main = loginAs(DRIVER);
        drawerRow(main, R.id.ripple_nav_help_app);
        HelpActivity h = follow(HelpActivity.class);
        // Two help entries: row 0 holds a video link, passed on in the aparat_link extra, and row
        // 1 a page that the WebView loads.
        waitFor(() -> h.helps.size() == 2);
        row(h.binding.listItem, 0).performClick();
        AparatActivity a = follow(AparatActivity.class);
        assertEquals("https://www.aparat.com/v/peyHelp1", a.getIntent().getStringExtra("aparat_link"));
        row(h.binding.listItem, 1).performClick();
        WebViewActivity w = follow(WebViewActivity.class);
        assertEquals("https://help.example.com/driver/wallet", shadowOf(w.webView).getLastLoadedUrl());

        // The two about rows reuse WebViewActivity, each loading its own address.
        drawerRow(main, R.id.ripple_nav_about_app);
        assertEquals("http://app-info.example/", shadowOf(follow(WebViewActivity.class).webView).getLastLoadedUrl());
        drawerRow(main, R.id.ripple_nav_about_company);
        assertEquals("http://company-info.example/", shadowOf(follow(WebViewActivity.class).webView).getLastLoadedUrl());
    }
}
