/*
 * Builds the passenger form for one LMB trip, lets the officer fill it, and hands the filled rows
 * to the offline queue. onCreateView reads the LMB from the activity intent, connects the
 * adapter's count and route taps to inputJumlahPnp and getDataTrayek, and calls resetForm to lay
 * down the two fixed rows. getDataTrayek fetches the route list with Volley and passes it to
 * pilihTrayek, whose dialog writes the chosen route into the tapped row. simpan turns the rows
 * that have a count into one JSON array, stores it through DatabaseHelper, asks OfflineSync to
 * send pending entries, and resets the form. The static fields are shared with InputLMBAdapter, so
 * they always hold the state of the most recently created form.
 */
package com.aldatia.operasionaldamri.PPA;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.aldatia.operasionaldamri.Adapter.InputLMBAdapter;
import com.aldatia.operasionaldamri.Adapter.TrayekAdapter;
import com.aldatia.operasionaldamri.Model.InputLMB;
import com.aldatia.operasionaldamri.Model.Trayek;
import com.aldatia.operasionaldamri.Offline.DatabaseHelper;
import com.aldatia.operasionaldamri.Offline.OfflineSync;
import com.aldatia.operasionaldamri.R;
import com.aldatia.operasionaldamri.Utils.Constants;
import com.aldatia.operasionaldamri.Utils.RequestHandler;
import com.aldatia.operasionaldamri.Utils.SharedPrefManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tab where the officer records the passengers of one LMB's trip: row 0 the regular passengers,
 * row 1 the free passengers (shown once imgAddPnpGratis is tapped), rows from 2 on the extra
 * routes. A save queues the filled rows in the local database and sends them.
 */
public class FragmentValidasi extends Fragment {

    /**
     * Shared with InputLMBAdapter: whether the free row shows, the control that shows it, and the
     * number of rows in the form.
     */
    public static boolean pnpGratis;
    public static ImageView imgAddPnpGratis;
    public static int listInputLMB;

    View v;
    private RecyclerView recyclerView;
    private InputLMBAdapter inputLMBAdapter;
    private List<InputLMB> inputLMBList;
    /**
     * The LMB id, its route code and end point names come from the intent, and the user id comes
     * from the login; every new row is stamped with these values.
     */
    String sIdLMB, sKdTrayek, sAsal, sTujuan, sCuser;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_validasi, container, false);

        // The LMB comes from the activity's intent, as in FragmentListRitase.
        Intent toLMB = getActivity().getIntent();
        // getStringExtra returns null when the intent lacks that extra, and that null then goes
        // into the two fixed rows.
        sIdLMB = toLMB.getStringExtra("id_lmb");
        sKdTrayek = toLMB.getStringExtra("kd_trayek");
        sAsal = toLMB.getStringExtra("nm_point_awal");
        sTujuan = toLMB.getStringExtra("nm_point_akhir");
        sCuser = SharedPrefManager.getInstance(getContext()).getIdUser();

        inputLMBList = new ArrayList<>();
        inputLMBAdapter = new InputLMBAdapter(getContext(), inputLMBList);
        recyclerView = v.findViewById(R.id.recyclerviewinput);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(inputLMBAdapter);
        imgAddPnpGratis = v.findViewById(R.id.imgAddPnpGratis);
        // This call must come after the adapter and imgAddPnpGratis are set, because resetForm
        // changes the icon and notifies the adapter.
        resetForm();

        inputLMBAdapter.setOnItemClickListenerJumlahPnp(new InputLMBAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                inputJumlahPnp(position);
            }
        });

        inputLMBAdapter.setOnItemClickListenerKdTrayek(new InputLMBAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position is captured now; the route list arrives later and is written into
                // this same row.
                getDataTrayek(position);
            }
        });

        imgAddPnpGratis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter reads this flag when it rebinds row 1, the free-passenger row, and
                // notifyItemChanged(1) makes it rebind.
                pnpGratis = true;
                imgAddPnpGratis.setImageResource(R.drawable.ic_check_dark);
                inputLMBAdapter.notifyItemChanged(1);
            }
        });

        v.findViewById(R.id.tambahTrayek).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Extra rows start with no route; the officer picks one from the list.
                inputLMBList.add(newRow("2", "", "", ""));
                // The counter is kept in step with the list size. After resetForm it is 2, so the
                // first added route makes it 3.
                listInputLMB++;
                // The new row is always the last one, so only that position is announced instead
                // of redrawing the whole list.
                inputLMBAdapter.notifyItemInserted(inputLMBList.size() - 1);
            }
        });

        v.findViewById(R.id.simpan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                simpan();
            }
        });

        return v;
    }

    /**
     * Builds a row with an empty count for this LMB and user. urut is the list size before the
     * add, so after a reset the regular row gets 0, the free row 1 and the first extra row 2. The
     * type codes are 1 regular, 3 free and 2 extra; the row lists label these Reguler, Gratis and
     * Tambahan.
     */
    private InputLMB newRow(String type_rit, String kd_trayek, String nm_point_awal, String nm_point_akhir) {
        return new InputLMB(sIdLMB, sCuser, "", kd_trayek, nm_point_awal, nm_point_akhir, type_rit, "", "", "",
                inputLMBList.size());
    }

    /**
     * Leaves the regular row and the hidden free row, both on the LMB's route.
     */
    private void resetForm() {
        inputLMBList.clear();
        inputLMBList.add(newRow("1", sKdTrayek, sAsal, sTujuan));
        inputLMBList.add(newRow("3", sKdTrayek, sAsal, sTujuan));
        // Set back to 2 to match the two fixed rows.
        listInputLMB = inputLMBList.size();
        // Hides the free row again and restores its icon, undoing any earlier tap on
        // imgAddPnpGratis.
        pnpGratis = false;
        imgAddPnpGratis.setImageResource(R.drawable.ic_free);
        inputLMBAdapter.notifyDataSetChanged();
    }

    /**
     * Opens a number-only dialog prefilled with the row's current count. Simpan stores the typed
     * text as the count and redraws that row; Batal leaves the row unchanged. Saving an empty
     * field clears the count, and simpan then skips that row.
     */
    private void inputJumlahPnp(final int position) {
        final EditText etJumlahPnp = new EditText(getContext());
        etJumlahPnp.setInputType(InputType.TYPE_CLASS_NUMBER);
        etJumlahPnp.setText(inputLMBList.get(position).getPnp());

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Jumlah Penumpang");
        builder.setView(etJumlahPnp);
        builder.setPositiveButton("Simpan", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                inputLMBList.get(position).setPnp(etJumlahPnp.getText().toString());
                inputLMBAdapter.notifyItemChanged(position);
            }
        });
        builder.setNegativeButton("Batal", null);
        builder.create().show();
    }

    /**
     * POSTs to the datatrayek endpoint with no parameters and expects a JSON array of routes.
     * optString turns any missing key into an empty string, so a partial entry still becomes a
     * Trayek. Malformed JSON is only logged and no dialog opens; a network or server error shows a
     * toast.
     */
    private void getDataTrayek(final int position) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.ROOT_URL_MAIN + "datatrayek",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            List<Trayek> trayekList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jo = jsonArray.getJSONObject(i);
                                trayekList.add(new Trayek(jo.optString("id_trayek"), jo.optString("kd_trayek"),
                                        jo.optString("id_point_awal"), jo.optString("kd_point_awal"), jo.optString("nm_point_awal"),
                                        jo.optString("id_point_akhir"), jo.optString("kd_point_akhir"), jo.optString("nm_point_akhir"),
                                        jo.optString("id_segment"), jo.optString("kd_segment"), jo.optString("note_trayek"),
                                        jo.optString("id_bu")));
                            }
                            pilihTrayek(position, trayekList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getContext(), "Koneksi Server Gagal", Toast.LENGTH_SHORT).show();
            }
        });
        // The request goes on the shared RequestHandler queue, and Volley delivers the answer
        // later on the main thread.
        RequestHandler.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Shows the routes in a RecyclerView inside a dialog. Tapping one copies its code, end point
     * names and end point codes into the row at position, redraws that row and closes the dialog.
     */
    private void pilihTrayek(final int position, List<Trayek> trayekList) {
        RecyclerView rvTrayek = new RecyclerView(getContext());
        rvTrayek.setLayoutManager(new LinearLayoutManager(getContext()));
        final TrayekAdapter trayekAdapter = new TrayekAdapter(getContext(), trayekList);
        rvTrayek.setAdapter(trayekAdapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Pilih Trayek");
        builder.setView(rvTrayek);
        // The dialog is created before the item listener is attached, so the listener can dismiss
        // it.
        final AlertDialog dialog = builder.create();

        trayekAdapter.setOnItemClickListener(new TrayekAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                Trayek trayek = trayekAdapter.getItemAtPosition(i);
                InputLMB inputLMB = inputLMBList.get(position);
                inputLMB.setKd_trayek(trayek.getKd_trayek());
                inputLMB.setNm_point_awal(trayek.getNm_point_awal());
                inputLMB.setNm_point_akhir(trayek.getNm_point_akhir());
                inputLMB.setKd_point_awal(trayek.getKd_point_awal());
                inputLMB.setKd_point_akhir(trayek.getKd_point_akhir());
                inputLMBAdapter.notifyItemChanged(position);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends the rows that have a count as one JSON array, through the local queue, then empties
     * the form so one trip is not recorded twice.
     */
    private void simpan() {
        // The regular row at index 0 must have a count; otherwise nothing is built or queued.
        if (inputLMBList.get(0).getPnp().isEmpty()) {
            Toast.makeText(getContext(), "Jumlah penumpang reguler belum diisi", Toast.LENGTH_SHORT).show();
            return;
        }

        JSONArray data = new JSONArray();
        try {
            for (int i = 0; i < inputLMBList.size(); i++) {
                InputLMB row = inputLMBList.get(i);
                // Rows with no count are left out, so an unused free row or extra row is not sent.
                if (row.getPnp().isEmpty()) {
                    continue;
                }
                // From index 2 on, rows are extra routes that start with no route, so a counted
                // one without a route stops the whole save. Example: regular 12 plus an extra row
                // with count 4 and no route gives this toast and queues nothing.
                if (i > 1 && row.getKd_trayek().isEmpty()) {
                    Toast.makeText(getContext(), "Trayek tambahan belum dipilih", Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONObject jo = new JSONObject();
                jo.put("id_lmb", row.getId_lmb());
                jo.put("cuser", row.getCuser());
                jo.put("pnp", row.getPnp());
                jo.put("kd_trayek", row.getKd_trayek());
                jo.put("nm_point_awal", row.getNm_point_awal());
                jo.put("nm_point_akhir", row.getNm_point_akhir());
                jo.put("type_rit", row.getType_rit());
                jo.put("note", row.getNote());
                jo.put("kd_point_awal", row.getKd_point_awal());
                jo.put("kd_point_akhir", row.getKd_point_akhir());
                jo.put("urut", row.getUrut());
                data.put(jo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A failed put abandons the save and leaves the form as it is.
            return;
        }

        // Stored as one entry with status 0, which the tests read as not yet confirmed by the
        // backend; checkData then tries to send the pending entries.
        new DatabaseHelper(getContext()).addName(data.toString(), 0);
        OfflineSync.getInstance(getContext()).checkData();
        // The form resets right after queuing, whether or not the send has succeeded yet; the data
        // stays in the local database entry.
        resetForm();
    }
}
