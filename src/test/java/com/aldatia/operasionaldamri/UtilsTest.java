package com.aldatia.operasionaldamri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import com.aldatia.operasionaldamri.Utils.BounceAnimation;
import com.aldatia.operasionaldamri.Utils.DatePickerFragment;
import com.aldatia.operasionaldamri.Utils.SharedPrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void sessionKeepsLoginAndPointUntilLogOut() {
        SharedPrefManager session = SharedPrefManager.getInstance(RuntimeEnvironment.getApplication());
        session.logOut();
        assertFalse(session.isLoggedIn());
        assertFalse(session.getKeyIsSwitch());

        session.userLogin("Siti Rahma", "7", "siti", "2", "1");
        session.user_position("10", "Pool Bogor", "BGR", true);
        assertTrue(session.isLoggedIn());
        assertEquals("Siti Rahma|7|siti|2|1", String.join("|", session.getNmUser(), session.getIdUser(),
                session.getUsername(), session.getIdLevel(), session.getIdBU()));
        assertEquals("10|Pool Bogor|BGR", String.join("|", session.getKeyIdPoint(), session.getKeyNmPoint(), session.getKeyKdPoint()));
        assertTrue(session.getKeyIsSwitch());

        session.logOut();
        assertFalse(session.isLoggedIn());
        assertNull(session.getKeyNmPoint());
        assertFalse(session.getKeyIsSwitch());
    }

    public static class DateActivity extends FragmentActivity implements DatePickerDialog.OnDateSetListener {
        Calendar chosen;

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            chosen = Calendar.getInstance();
            chosen.set(year, month, day);
        }
    }

    @Test
    public void datePickerOpensOnTodayAndHandsTheDateToTheActivity() {
        DateActivity activity = Robolectric.buildActivity(DateActivity.class).setup().get();
        DatePickerFragment picker = new DatePickerFragment();
        picker.show(activity.getSupportFragmentManager(), "tanggal");
        shadowOf(getMainLooper()).idle();

        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        Calendar today = Calendar.getInstance();
        DatePicker shown = dialog.getDatePicker();
        assertEquals(today.get(Calendar.YEAR) + "-" + today.get(Calendar.MONTH) + "-" + today.get(Calendar.DAY_OF_MONTH),
                shown.getYear() + "-" + shown.getMonth() + "-" + shown.getDayOfMonth());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(today.get(Calendar.DAY_OF_YEAR), activity.chosen.get(Calendar.DAY_OF_YEAR));
    }

    @Test
    public void bounceStartsAtZeroAndSettlesAtOne() {
        BounceAnimation bounce = new BounceAnimation(0.2, 20);
        assertEquals(0f, bounce.getInterpolation(0f), 1e-6);
        assertTrue(Math.abs(bounce.getInterpolation(0.1f) - 1) > 0.1);
        assertEquals(1f, bounce.getInterpolation(1f), 0.01);
    }
}
