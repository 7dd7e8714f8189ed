package com.talradex.peysepar.driver.jobs;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.talradex.peysepar.driver.JobTestBase;
import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.activity.MainActivity;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.mvp.trip.process.TripProcessActivity;

import org.robolectric.shadows.ShadowDialog;

/** What the trip-screen job tests share: opening a trip from the main screen's list, its dialogs. */
public abstract class TripScreenJobBase extends JobTestBase {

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

    protected static void type(Dialog d, int id, String text) {
        ((android.widget.TextView) d.findViewById(id)).setText(text);
    }
}
