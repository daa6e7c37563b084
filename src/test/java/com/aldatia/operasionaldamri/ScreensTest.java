package com.aldatia.operasionaldamri;

import static com.aldatia.operasionaldamri.TestSupport.texts;
import static com.aldatia.operasionaldamri.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.aldatia.operasionaldamri.Driver.DriverDashboard;
import com.aldatia.operasionaldamri.PPA.FragmentListRitase;
import com.aldatia.operasionaldamri.PPA.FragmentValidasi;
import com.aldatia.operasionaldamri.PPA.PPA_Input;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Both screens open from their intents; with no backend answering, the driver's list offers a retry. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    static Intent lmbIntent(String idLmb) {
        return new Intent().putExtra("id_lmb", idLmb).putExtra("rit", "1").putExtra("kd_armada", "BUS-7045")
                .putExtra("nm_driver", "Agus Salim").putExtra("kd_trayek", "BGR-BDG")
                .putExtra("nm_point_awal", "Bogor").putExtra("nm_point_akhir", "Bandung");
    }

    @Test
    public void driverDashboardOffersRetryWhenNoBackendAnswers() throws Exception {
        Intent intent = new Intent().putExtra("nik", "3271001").putExtra("tanggal", "2026-12-01");
        DriverDashboard activity = Robolectric.buildActivity(DriverDashboard.class, intent).setup().get();
        assertEquals("  Daftar Rit", activity.getSupportActionBar().getTitle());

        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog failed = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(failed.getWindow().getDecorView()).contains("Koneksi Server Gagal"));
        assertEquals("Coba Lagi", failed.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        // "Coba Lagi" asks again, and the failure is shown again.
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != failed && ShadowDialog.getLatestDialog().isShowing());

        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ppaInputShowsBothTabsAndOnlyTheVisibleTabsMenu() throws Exception {
        PPA_Input activity = Robolectric.buildActivity(PPA_Input.class, lmbIntent("LMB002")).setup().get();
        assertEquals("Validasi Penumpang", activity.getSupportActionBar().getTitle());
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals("Input Data", tabs.getTabAt(0).getText());
        assertEquals("Detail LMB", tabs.getTabAt(1).getText());
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        assertTrue(fragments.get(0) instanceof FragmentValidasi);
        assertTrue(fragments.get(1) instanceof FragmentListRitase);
        assertNotNull(fragments.get(0).getView().findViewById(R.id.recyclerviewinput));
        assertNotNull(fragments.get(1).getView().findViewById(R.id.recyclerviewrit));

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        waitFor(() -> true);
        assertNull(toolbar.getMenu().findItem(R.id.action_search));
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        waitFor(() -> toolbar.getMenu().findItem(R.id.action_search) != null);

        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
