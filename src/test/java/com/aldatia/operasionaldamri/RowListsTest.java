/*
 * Robolectric tests of five row adapters, each given a hand-made list and shown in a plain
 * activity. For the RecyclerView adapters, show sets a new list as the content view so its rows
 * are laid out. The tests register clicked::add as the item listener to check which position a tap
 * reports. The checks cover each row's texts, the icon resource or background colour chosen by
 * type or segment, and the clipped text and sync icon NamaAdapter builds through getView.
 */
package com.aldatia.operasionaldamri;

import static com.aldatia.operasionaldamri.TestSupport.row;
import static com.aldatia.operasionaldamri.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldatia.operasionaldamri.Adapter.DetailPenumpangAdapter;
import com.aldatia.operasionaldamri.Adapter.RitAdapter;
import com.aldatia.operasionaldamri.Adapter.RitGroupAdapter;
import com.aldatia.operasionaldamri.Model.Rit;
import com.aldatia.operasionaldamri.Model.RitGroup;
import com.aldatia.operasionaldamri.Offline.Adapter.NamaAdapter;
import com.aldatia.operasionaldamri.Offline.Model.Nama;
import com.aldatia.operasionaldamri.PPA.Adapter.PosisiAdapter;
import com.aldatia.operasionaldamri.PPA.Model.Posisi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The row lists offered to other screens, through the project's own layouts and icons. */
@RunWith(RobolectricTestRunner.class)
public class RowListsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Positions reported by the adapters' click listeners, in tap order.
     */
    private final List<Integer> clicked = new ArrayList<>();

    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // Replacing the content view drops any list shown before.
        activity.setContentView(list);
        return list;
    }

    /**
     * Only the trip number, type and note vary between test trips.
     */
    private static Rit rit(String rit, String type, String note) {
        return new Rit("1", "LMB001", rit, type, "BGR-SOE", "Bogor", "Gambir", "BUS-7012", "30", "2026-12-01 07:15:00",
                "1", "Siti Rahma", "Budi Santoso", note, "10", "Pool Bogor");
    }

    /**
     * Returns the resource id the ImageView's drawable was loaded from.
     */
    private static int iconOf(ImageView image) {
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void ritGroupRowsHideTheCountForAntarkotaAndShowTheSegmentIcon() {
        RitGroupAdapter adapter = new RitGroupAdapter(activity, Arrays.asList(
                new RitGroup("1", "LMB003", "BUS-7088", "12", "2026-12-01", "Budi Santoso", "3271001", "ANTARKOTA"),
                new RitGroup("2", "LMB001", "BUS-7012", "30", "2026-12-01", "Budi Santoso", "3271001", "BANDARA")));
        adapter.setOnItemClickListener(clicked::add);
        RecyclerView list = show(adapter);

        View antarkota = row(list, 0);
        // ANTARKOTA rows hide the passenger count and use the antarkota icon; BANDARA rows show 30
        // Orang and the bandara icon.
        assertEquals("BUS-7088|Ke-1|", texts(antarkota));
        assertEquals(R.drawable.ic_antarkota, iconOf(antarkota.findViewById(R.id.img_segmen)));
        View bandara = row(list, 1);
        assertEquals("BUS-7012|30 Orang|Ke-2|", texts(bandara));
        assertEquals(R.drawable.ic_bandara, iconOf(bandara.findViewById(R.id.img_segmen)));

        bandara.performClick();
        // Tapping the second row reports position 1.
        assertEquals(Arrays.asList(1), clicked);
    }

    @Test
    public void ritRowsFollowTheirType() {
        // Types 1, 2 and 3 give Reguler, Tambahan and Gratis.
        RitAdapter adapter = new RitAdapter(activity, Arrays.asList(rit("1", "1", ""), rit("1", "2", ""), rit("1", "3", "Anak-anak")));
        adapter.setOnItemClickListener(clicked::add);
        RecyclerView list = show(adapter);

        View regular = row(list, 0);
        // Each type gets its own background colour. The regular row also shows the last field,
        // Pool Bogor, and the free row shows its note.
        assertEquals(Color.WHITE, background(regular.findViewById(R.id.layout)));
        assertEquals("Bogor-Gambir|30 Orang|Reguler|Pool Bogor|", texts(regular));
        View extra = row(list, 1);
        assertEquals(Color.parseColor("#f1f1f2"), background(extra.findViewById(R.id.layout)));
        assertEquals("Bogor-Gambir|30 Orang|Tambahan|", texts(extra));
        View free = row(list, 2);
        assertEquals(Color.parseColor("#FFEAC4"), background(free.findViewById(R.id.layout)));
        assertEquals("Bogor-Gambir|30 Orang|Gratis|Anak-anak|", texts(free));

        free.performClick();
        assertEquals(Arrays.asList(2), clicked);
    }

    @Test
    public void detailPenumpangAndPosisiRowsReportTheirPosition() {
        DetailPenumpangAdapter detail = new DetailPenumpangAdapter(activity, Arrays.asList(rit("1", "1", ""), rit("2", "2", "")));
        detail.setOnItemClickListener(clicked::add);
        View second = row(show(detail), 1);
        // The detail row shows the trip number, route code, count and type label.
        assertEquals("Ke-2|BGR-SOE|30 Orang|Tambahan||", texts(second));
        second.performClick();

        PosisiAdapter posisi = new PosisiAdapter(activity, Arrays.asList(
                new Posisi("10", "BGR", "Pool Bogor", "1", "7", "", "1", "", "", "0"),
                new Posisi("11", "SOE", "Bandara Soekarno-Hatta", "1", "7", "", "1", "", "", "0")));
        posisi.setOnItemClickListener(clicked::add);
        View airport = row(show(posisi), 1);
        assertEquals("Bandara Soekarno-Hatta|SOE|", texts(airport));
        airport.performClick();
        // show builds a fresh list whose row 0 reports 0, so clicked ends as 1, 1, 0.
        row(show(posisi), 0).performClick();

        assertEquals(Arrays.asList(1, 1, 0), clicked);
    }

    @Test
    public void namaRowsClipTheTextAndShowTheSyncState() {
        String longText = "[{\"id_lmb\":\"LMB001\",\"pnp\":\"30\",\"type_rit\":\"1\",\"not\":\"\"}]";
        NamaAdapter adapter = new NamaAdapter(activity, R.layout.item_name,
                Arrays.asList(new Nama(longText, 0), new Nama("[]", 1)));
        FrameLayout parent = new FrameLayout(activity);

        View unsent = adapter.getView(0, null, parent);
        // Text over 50 characters is cut to its first 50, and status 0 uses ic_check_dark.
        assertEquals(longText.substring(0, 50), ((TextView) unsent.findViewById(R.id.textViewName)).getText().toString());
        assertEquals(R.drawable.ic_check_dark, shadowOf(unsent.findViewById(R.id.imageViewStatus).getBackground()).getCreatedFromResId());
        View sent = adapter.getView(1, null, parent);
        // Short text is shown whole, and status 1 uses ic_check_double.
        assertEquals("[]", ((TextView) sent.findViewById(R.id.textViewName)).getText().toString());
        assertEquals(R.drawable.ic_check_double, shadowOf(sent.findViewById(R.id.imageViewStatus).getBackground()).getCreatedFromResId());
        // Confirms the sample is long enough for the clip to be tested.
        assertTrue(longText.length() > 50);
    }
}
