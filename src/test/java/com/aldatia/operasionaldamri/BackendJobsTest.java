/*
 * Robolectric tests that drive the driver dashboard, the LMB detail tab and OfflineSync against a
 * local HTTP backend started by TestSupport. Each test gets a fresh backend in startBackend and
 * stops it in stopBackend. Tests that need other answers stop it and start a server on the same
 * port, either with fixed JSON or one that fails. Volley answers arrive asynchronously, so each
 * check after a request first calls waitFor on the expected list size, view state or queue status.
 */
package com.aldatia.operasionaldamri;

import static com.aldatia.operasionaldamri.TestSupport.post;
import static com.aldatia.operasionaldamri.TestSupport.queuedStatus;
import static com.aldatia.operasionaldamri.TestSupport.row;
import static com.aldatia.operasionaldamri.TestSupport.texts;
import static com.aldatia.operasionaldamri.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aldatia.operasionaldamri.Driver.DriverDashboard;
import com.aldatia.operasionaldamri.Offline.DatabaseHelper;
import com.aldatia.operasionaldamri.Offline.OfflineSync;
import com.aldatia.operasionaldamri.PPA.PPA_Input;
import com.aldatia.operasionaldamri.Utils.Constants;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The lists and the sending of queued input, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackendJobsTest {

    private HttpServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = TestSupport.startBackend();
    }

    @After
    public void stopBackend() {
        backend.stop(0);
    }

    /**
     * Opens DriverDashboard for one driver and date through the intent extras nik and tanggal;
     * setup takes the activity through to resume, so its request starts.
     */
    private static DriverDashboard driverDashboard(String tanggal) {
        Intent intent = new Intent().putExtra("nik", "3271001").putExtra("tanggal", tanggal);
        return Robolectric.buildActivity(DriverDashboard.class, intent).setup().get();
    }

    @Test
    public void driverSeesTheDaysTripsAndTheirDetail() throws Exception {
        DriverDashboard activity = driverDashboard("2026-12-01");
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The backend data holds five trips for this date.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The row shows the bus, the count in Orang and the trip number as Ke-1.
        assertEquals("BUS-7034|30 Orang|Ke-1|", texts(row(list, 0)));

        row(list, 0).performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        String shown = texts(detail.getWindow().getDecorView());
        for (String expected : new String[] {"Budi Santoso", "BUS-7034", "Ke-1", "30 Orang", "2.250.000",
                "Rp", "2026-12-01 07:15:00", "Siti Rahma", "Tidak Ada Catatan", "Reguler"}) {
            assertTrue(expected + " in " + shown, shown.contains(expected));
        }
        // The close button must dismiss the dialog.
        detail.findViewById(R.id.tutupDialog).performClick();
        assertFalse(detail.isShowing());

        row(list, 1).performClick();
        // The same dialog object is read again after tapping row 1, so the test expects the
        // activity to refill one dialog. A free trip shows its note and the Gratis type.
        assertTrue(texts(detail.getWindow().getDecorView()).contains("Anak-anak|Tipe|Gratis|"));
    }

    @Test
    public void tripDetailShowsATotalWithCentsAndNoneForAMissingTotal() throws Exception {
        backend.stop(0);
        // Two trips are returned: the first has a total with cents, the second has no total.
        backend = TestSupport.answering("[{\"rit\":\"1\",\"pnp\":\"30\",\"total\":\"2250000.50\",\"type_rit\":\"1\"},"
                + "{\"rit\":\"2\",\"pnp\":\"25\",\"type_rit\":\"1\"}]");
        RecyclerView list = driverDashboard("2026-12-01").findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        row(list, 0).performClick();
        TextView total = ShadowDialog.getLatestDialog().findViewById(R.id.pendapatan);
        // 2250000.50 must appear with dots between thousands and a comma before the cents, as
        // 2.250.000,50.
        assertTrue(total.getText().toString(), total.getText().toString().endsWith("2.250.000,50"));
        row(list, 1).performClick();
        // A missing total must leave the field empty rather than keep the previous trip's value.
        assertEquals("", total.getText().toString());
    }

    @Test
    public void aDayWithoutTripsShowsTheNoDataLayout() throws Exception {
        // This date has no trips, so the no-data layout shows and both the list and the progress
        // bar are hidden.
        DriverDashboard activity = driverDashboard("2026-12-05");
        waitFor(() -> activity.findViewById(R.id.layoutNoData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerview).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progressbar).getVisibility());
    }

    @Test
    public void lmbListShowsNewestTripFirstAndFiltersBySearch() throws Exception {
        PPA_Input activity = Robolectric.buildActivity(PPA_Input.class, ScreensTest.lmbIntent("LMB001")).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        RecyclerView list = activity.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recyclerviewrit);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        // Trips are listed newest first, so both Ke-2 entries come before the Ke-1 ones.
        assertEquals("Ke-2|Bogor-Bandara Soekarno-Hatta|25 Orang|Reguler||", texts(row(list, 0)));
        assertEquals("Ke-2|Bogor-Gambir|4 Orang|Tambahan||", texts(row(list, 1)));
        assertTrue(texts(row(list, 3)).startsWith("Ke-1|"));

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        waitFor(() -> toolbar.getMenu().findItem(R.id.action_search) != null);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Each pair is a query and the expected row count. budi and bus-7034 match text written in
        // a different case, so matching is expected to ignore case.
        String[][] queries = {{"2", "2"}, {"budi", "4"}, {"bus-7034", "4"}, {"agus", "0"}};
        for (String[] query : queries) {
            search.setQuery(query[0], false);
            assertEquals(query[0], Integer.parseInt(query[1]), list.getAdapter().getItemCount());
        }

        // With the filter on, row 1 must open the detail of the filtered entry, an extra trip
        // getting off at Gambir.
        search.setQuery("2", false);
        row(list, 1).performClick();
        String shown = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("Budi Santoso|") && shown.contains("Ke-2|") && shown.contains("Turun di Gambir|Tipe|Tambahan|"));
    }

    @Test
    public void lmbEntryWithoutATripNumberListsLast() throws Exception {
        backend.stop(0);
        // An entry with an empty rit must sort after the numbered ones and show as Ke- with no
        // number.
        backend = TestSupport.answering("[{\"rit\":\"\",\"type_rit\":\"1\",\"pnp\":\"5\"},"
                + "{\"rit\":\"1\",\"type_rit\":\"1\",\"pnp\":\"30\"},{\"rit\":\"2\",\"type_rit\":\"1\",\"pnp\":\"25\"}]");
        PPA_Input activity = Robolectric.buildActivity(PPA_Input.class, ScreensTest.lmbIntent("LMB001")).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        RecyclerView list = activity.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recyclerviewrit);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        StringBuilder trips = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            trips.append(((TextView) row(list, i).findViewById(R.id.rit)).getText()).append('|');
        }
        assertEquals("Ke-2|Ke-1|Ke-|", trips.toString());
    }

    @Test
    public void queuedInputIsSentUntilTheBackendConfirmsIt() throws Exception {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // One queued entry with status 0, not yet confirmed.
        db.addName("[{\"id_lmb\":\"LMB003\",\"cuser\":\"8\",\"pnp\":\"9\",\"kd_trayek\":\"BGR-BDG\",\"type_rit\":\"1\",\"note\":\"\"}]", 0);

        // A backend that is down: it answers every request with 503.
        backend.stop(0);
        AtomicInteger tries = new AtomicInteger();
        // The server binds to the port of ROOT_URL_MAIN, so the app's requests reach it and get
        // 503.
        HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(Constants.ROOT_URL_MAIN).getPort()), 0);
        down.createContext("/", exchange -> {
            tries.incrementAndGet();
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        down.start();
        OfflineSync.getInstance(RuntimeEnvironment.getApplication()).checkData();
        waitFor(() -> tries.get() == 1);
        // Gives any further attempt a moment to happen before the failing server stops.
        Thread.sleep(200);
        waitFor(() -> true);
        down.stop(0);
        // A 503 answer leaves the entry at status 0.
        assertEquals(0, queuedStatus(db));

        backend = TestSupport.startBackend();
        OfflineSync.getInstance(RuntimeEnvironment.getApplication()).checkData();
        // Against a working backend the entry moves to status 1.
        waitFor(() -> queuedStatus(db) == 1);
        String recorded = post("datalmb", "id_lmb=LMB003");
        // The backend has stored the count and numbered this trip 2.
        assertTrue(recorded, recorded.contains("\"pnp\":\"9\"") && recorded.contains("\"rit\":\"2\""));
    }
}
