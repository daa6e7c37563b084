/*
 * Robolectric tests of the input tab of PPA_Input, run against a local HTTP backend from
 * TestSupport. openForm starts the backend and logs a user in before the activity is built, so the
 * form can stamp rows with that user's id. It then opens the activity for one LMB and keeps the
 * input fragment's row list. Tests fill rows through the same taps and dialogs an officer uses,
 * then check the queue status, what the backend recorded and what the form shows afterwards.
 */
package com.aldatia.operasionaldamri;

import static com.aldatia.operasionaldamri.TestSupport.first;
import static com.aldatia.operasionaldamri.TestSupport.post;
import static com.aldatia.operasionaldamri.TestSupport.queuedStatus;
import static com.aldatia.operasionaldamri.TestSupport.row;
import static com.aldatia.operasionaldamri.TestSupport.texts;
import static com.aldatia.operasionaldamri.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.aldatia.operasionaldamri.Adapter.InputLMBAdapter;
import com.aldatia.operasionaldamri.Offline.DatabaseHelper;
import com.aldatia.operasionaldamri.PPA.FragmentValidasi;
import com.aldatia.operasionaldamri.PPA.PPA_Input;
import com.aldatia.operasionaldamri.Utils.SharedPrefManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The "Input Data" tab records a trip's passengers, queues them and sends them to the backend. */
@RunWith(RobolectricTestRunner.class)
public class InputFormTest {

    private HttpServer backend;
    private PPA_Input activity;
    private View form;
    private RecyclerView rows;

    @Before
    public void openForm() throws Exception {
        backend = TestSupport.startBackend();
        SharedPrefManager.getInstance(RuntimeEnvironment.getApplication()).userLogin("Dedi Kurnia", "8", "dedi", "2", "1");
        activity = Robolectric.buildActivity(PPA_Input.class, ScreensTest.lmbIntent("LMB002")).setup().get();
        // Fragment index 0 is the input tab.
        form = activity.getSupportFragmentManager().getFragments().get(0).getView();
        rows = form.findViewById(R.id.recyclerviewinput);
    }

    @After
    public void stopBackend() {
        backend.stop(0);
    }

    /** Taps a row's count field and answers the dialog that it opens. */
    private void enterCount(int position, String count) throws Exception {
        row(rows, position).findViewById(R.id.jumlahPnp).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        first(dialog.getWindow().getDecorView(), EditText.class).setText(count);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !dialog.isShowing());
    }

    @Test
    public void savedPassengersReachTheBackendAndTheDetailTab() throws Exception {
        enterCount(0, "12");
        // The free row is shown before its count is entered.
        form.findViewById(R.id.imgAddPnpGratis).performClick();
        enterCount(1, "3");
        ((EditText) row(rows, 1).findViewById(R.id.note)).setText("Anak sekolah");
        form.findViewById(R.id.tambahTrayek).performClick();
        row(rows, 2).findViewById(R.id.kdTrayek).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Pilih Trayek"));
        RecyclerView routes = first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        // Route index 2 in the backend list is the one shown as Bogor - Gambir, with code BGR-GMR.
        row(routes, 2).performClick();
        assertEquals("Bogor - Gambir", ((EditText) row(rows, 2).findViewById(R.id.kdTrayek)).getText().toString());
        enterCount(2, "4");

        form.findViewById(R.id.simpan).performClick();
        // Status 1 means the backend confirmed the queued entry.
        waitFor(() -> queuedStatus(new DatabaseHelper(activity)) == 1);
        // After saving, the form is back to its two fixed rows with an empty regular count.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("", ((EditText) row(rows, 0).findViewById(R.id.jumlahPnp)).getText().toString());

        String recorded = post("datalmb", "id_lmb=LMB002");
        // The backend's record holds both counts, the note, the extra route code and the logged-in
        // user's name.
        for (String entry : new String[] {"\"pnp\":\"12\"", "\"pnp\":\"3\"", "\"note\":\"Anak sekolah\"", "\"kd_trayek\":\"BGR-GMR\"", "\"nm_user\":\"Dedi Kurnia\""}) {
            assertTrue(entry + " in " + recorded, recorded.contains(entry));
        }

        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        View detailTab = activity.getSupportFragmentManager().getFragments().get(1).getView();
        RecyclerView trips = detailTab.findViewById(R.id.recyclerviewrit);
        // Before a refresh, the detail tab lists one trip.
        waitFor(() -> trips.getAdapter() != null && trips.getAdapter().getItemCount() == 1);
        SwipeRefreshLayout swipe = detailTab.findViewById(R.id.swipeRefreshLayout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // After the refresh the list holds four trips, newest first.
        waitFor(() -> trips.getAdapter().getItemCount() == 4);
        assertTrue(texts(row(trips, 0)).startsWith("Ke-2|"));
    }

    @Test
    public void removedRowsLeaveTheForm() throws Exception {
        form.findViewById(R.id.imgAddPnpGratis).performClick();
        enterCount(1, "3");
        // Removing the free row hides it, clears its count in the adapter's shared list and
        // restores the free icon.
        row(rows, 1).findViewById(R.id.remove).performClick();
        assertEquals(View.GONE, row(rows, 1).getVisibility());
        assertEquals("", InputLMBAdapter.inputLMBList.get(1).getPnp());
        assertEquals(R.drawable.ic_free, shadowOf(((ImageView) form.findViewById(R.id.imgAddPnpGratis)).getDrawable()).getCreatedFromResId());

        form.findViewById(R.id.tambahTrayek).performClick();
        form.findViewById(R.id.tambahTrayek).performClick();
        // Two added routes on top of the two fixed rows give 4.
        assertEquals(4, FragmentValidasi.listInputLMB);
        row(rows, 2).findViewById(R.id.remove).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals(3, FragmentValidasi.listInputLMB);
    }

    @Test
    public void incompleteInputIsNotRecorded() throws Exception {
        form.findViewById(R.id.simpan).performClick();
        // With no regular count, the save stops with this toast.
        assertEquals("Jumlah penumpang reguler belum diisi", ShadowToast.getTextOfLatestToast());

        enterCount(0, "12");
        form.findViewById(R.id.tambahTrayek).performClick();
        enterCount(2, "4");
        form.findViewById(R.id.simpan).performClick();
        // A counted extra row without a route stops the save.
        assertEquals("Trayek tambahan belum dipilih", ShadowToast.getTextOfLatestToast());

        // Status -1 shows that neither attempt queued anything.
        assertEquals(-1, queuedStatus(new DatabaseHelper(activity)));
    }
}
