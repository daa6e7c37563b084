/*
 * Shows one driver's rit records for a given date. It posts the nik and tanggal from the starting
 * intent to the dataritdriver endpoint, parses the JSON array answer into RitDriver objects and
 * lists them through RitDriverAdapter. Tapping a row fills and shows a single reusable dialog with
 * that record's details, including the total formatted in the Indonesian locale's currency style.
 * getDataRitGroup is the one load path; it runs at start, on swipe-to-refresh and from the error
 * dialog's retry button, and shares ritDriverList, the adapter field and the progress and no-data
 * views with those callers.
 */
package com.aldatia.operasionaldamri.Driver;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.aldatia.operasionaldamri.Adapter.RitDriverAdapter;
import com.aldatia.operasionaldamri.Model.RitDriver;
import com.aldatia.operasionaldamri.R;
import com.aldatia.operasionaldamri.Utils.Constants;
import com.aldatia.operasionaldamri.Utils.RequestHandler;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DriverDashboard extends AppCompatActivity {

    /**
     * Views inside the detail dialog, looked up once in onCreate and overwritten on each row tap.
     */
    TextView dtKdBus, dtPengemudi, dtRitase, dtJumlahPnp, dtPendapatan, dtWaktuInput, dtPetugas, dtTutupDialog, dtCatatan, dtTipe;
    Dialog dDetailRit;

    RecyclerView recyclerView;
    /**
     * Parsed rows; the adapter is given this same list object, so clearing it here also empties
     * what the adapter counts.
     */
    List<RitDriver> ritDriverList;
    RitDriverAdapter ritDriverAdapter;

    private ProgressBar mProgressBar, dProgressBar;
    LinearLayout lNoData;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Toolbar mToolbar;
    /**
     * Driver nik and date taken from the intent, sent as the POST parameters of every load.
     */
    String sNIK, sTanggal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_dashboard);

        Intent intent = getIntent();
        // Both extras must be read before the first load, since getParams reads these fields when
        // the request is sent.
        sNIK = intent.getStringExtra("nik");
        sTanggal = intent.getStringExtra("tanggal");

        //  ID TOOLBAR
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("  Daftar Rit");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //  INISIALISASI ARRAY LIST
        ritDriverList = new ArrayList<>();
        // INISIALISASI PROGRESSBAR
        mProgressBar = findViewById(R.id.progressbar);
        // ID RECYCLER VIEW
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list starts hidden and is shown only once a load returns at least one row.
        recyclerView.setVisibility(View.GONE);
        // id layout tidak ada data
        lNoData = findViewById(R.id.layoutNoData);

        //  SWIPE REFRESH
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The bar is shown first so the user sees the reload. The swipe spinner is turned
                // off right away through post, which leaves the progress bar as the only loading
                // sign while the request runs.
                mProgressBar.setVisibility(View.VISIBLE);
                getDataRitGroup();
                swipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
            }
        });

        //  DETAIL RIT
        dDetailRit = new Dialog(DriverDashboard.this);
        // Built once and reused for every tap; the view lookups below need this layout set first,
        // or findViewById would not find them.
        dDetailRit.setContentView(R.layout.popup_detailrit3);

        //  ID DIALOG
        dtPengemudi = dDetailRit.findViewById(R.id.pengemudi);
        dtKdBus = dDetailRit.findViewById(R.id.kodeBus);
        dtRitase = dDetailRit.findViewById(R.id.rit);
        dtJumlahPnp = dDetailRit.findViewById(R.id.jumlahPnp);
        dtPendapatan = dDetailRit.findViewById(R.id.pendapatan);
        dtWaktuInput = dDetailRit.findViewById(R.id.time);
        dtPetugas = dDetailRit.findViewById(R.id.petugas);
        dtTutupDialog = dDetailRit.findViewById(R.id.tutupDialog);
        dtCatatan = dDetailRit.findViewById(R.id.note);
        dtTipe = dDetailRit.findViewById(R.id.tipe);

        dtTutupDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dDetailRit.dismiss();
            }
        });

        // Runs last, after every view that the response and error handlers touch has been found.
        getDataRitGroup();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like back and leaves this screen; other items go to
            // the default handling.
            case android.R.id.home:
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the rows for sNIK and sTanggal, emptying the list before sending. An empty array in
     * the response shows the no-data layout, while any rows fill the list and attach an adapter. A
     * network or server error opens a retry dialog that calls this method again.
     */
    private void getDataRitGroup() {
        ritDriverList.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.ROOT_URL_MAIN + "dataritdriver",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Emptied again here: when a refresh overlaps an earlier load, the later
                        // answer replaces the rows instead of adding to them.
                        ritDriverList.clear();
                        try {
                            // The body must be a top-level JSON array; any other body throws
                            // JSONException, which is only printed.
                            JSONArray jsonArray = new JSONArray(response);
                            // An empty array hides both the list and the progress bar and shows
                            // the no-data layout instead.
                            if (jsonArray.length() == 0) {
                                mProgressBar.setVisibility(View.GONE);
                                lNoData.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                //  JIKA DATA TIDAK 0 DATA
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    // optString yields an empty string for a missing key, so a
                                    // record without a field still parses and gets "" for that
                                    // field.
                                    String id_rit = jsonObject.optString("id_rit");
                                    String id_lmb = jsonObject.optString("id_lmb");
                                    String type_rit = jsonObject.optString("type_rit");
                                    String rit = jsonObject.optString("rit");
                                    String kd_trayek = jsonObject.optString("kd_trayek");
                                    String kd_armada = jsonObject.optString("kd_armada");
                                    String pnp = jsonObject.optString("pnp");
                                    String harga = jsonObject.optString("harga");
                                    String total = jsonObject.optString("total");
                                    String note = jsonObject.optString("note");
                                    String cuser = jsonObject.optString("cuser");
                                    String cdate = jsonObject.optString("cdate");
                                    String id_bu = jsonObject.optString("id_bu");
                                    String active = jsonObject.optString("active");
                                    String manual = jsonObject.optString("manual");
                                    String nm_user = jsonObject.optString("nm_user");
                                    String nm_driver = jsonObject.optString("nm_driver");

                                    // Arguments must stay in the order of RitDriver's constructor;
                                    // all of them are strings, so a swap would not be caught at
                                    // compile time.
                                    RitDriver ritDriver = new RitDriver(id_rit, id_lmb, type_rit, rit, kd_trayek, kd_armada, pnp,
                                            harga, total, note, cuser, cdate, id_bu, active, manual, nm_user, nm_driver);
                                    ritDriverList.add(ritDriver);

                                    // The click handler below reads rows through the
                                    // ritDriverAdapter field, so on a tap it uses whatever adapter
                                    // that field holds at that moment.
                                    ritDriverAdapter = new RitDriverAdapter(getApplicationContext(), ritDriverList);

                                    //  ADAPTER KLIK ITEM
                                    ritDriverAdapter.setOnItemClickListener(new RitDriverAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(int position) {
                                            // Currency format for the Indonesian locale, applied
                                            // only to the total.
                                            NumberFormat pLocale = NumberFormat.getCurrencyInstance(new Locale("in", "ID"));

                                            // The dialog is shown before its texts are set; the
                                            // views belong to it, so the new values appear in the
                                            // open dialog.
                                            dDetailRit.show();

                                            // position comes from getAdapterPosition, so it
                                            // indexes the list that the adapter holds, here
                                            // ritDriverList.
                                            String namaDriver = ritDriverAdapter.getItemAtPosition(position).getNm_driver();
                                            String kodeBus = ritDriverAdapter.getItemAtPosition(position).getKd_armada();
                                            String ritase = ritDriverAdapter.getItemAtPosition(position).getRit();
                                            String jumlahpnp = ritDriverAdapter.getItemAtPosition(position).getPnp();
                                            String waktu = ritDriverAdapter.getItemAtPosition(position).getCdate();
                                            String officer = ritDriverAdapter.getItemAtPosition(position).getNm_user();
                                            String pendapatan = ritDriverAdapter.getItemAtPosition(position).getTotal();
                                            String catatan = ritDriverAdapter.getItemAtPosition(position).getNote();
                                            String tipe = ritDriverAdapter.getItemAtPosition(position).getType_rit();

                                            dtPengemudi.setText(namaDriver);
                                            dtKdBus.setText(kodeBus);
                                            // The total may have a decimal part; one that is empty
                                            // or not a number shows as it came.
                                            try {
                                                // BigDecimal parses the text exactly, without the
                                                // rounding a double could add, before the locale's
                                                // formatter renders it.
                                                dtPendapatan.setText(pLocale.format(new BigDecimal(pendapatan)));
                                            } catch (NumberFormatException e) {
                                                dtPendapatan.setText(pendapatan);
                                            }
                                            dtRitase.setText("Ke-" + ritase);
                                            dtJumlahPnp.setText(jumlahpnp + " Orang");
                                            dtWaktuInput.setText(waktu);
                                            dtPetugas.setText(officer);
                                            // An empty note shows the placeholder text, and so
                                            // does a record that had no note key at all.
                                            if (catatan.equals("")) {
                                                dtCatatan.setText("Tidak Ada Catatan");
                                            } else {
                                                dtCatatan.setText(catatan);
                                            }
                                            // Type codes 1, 2 and 3 each pick one of three labels;
                                            // any other code matches no case and leaves the label
                                            // from the previous tap.
                                            switch (tipe) {
                                                case "1":
                                                    dtTipe.setText("Reguler");
                                                    break;
                                                case "2":
                                                    dtTipe.setText("Tambahan");
                                                    break;
                                                case "3":
                                                    dtTipe.setText("Gratis");
                                                    break;
                                            }
                                        }
                                    });
                                    // Attaching the adapter, showing the list and hiding the
                                    // no-data layout and the bar replace an earlier empty-state
                                    // screen with the rows.
                                    recyclerView.setAdapter(ritDriverAdapter);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    ritDriverAdapter.notifyDataSetChanged();
                                    lNoData.setVisibility(View.GONE);
                                    mProgressBar.setVisibility(View.GONE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On any Volley error the bar is hidden and a dialog offers a retry that reruns
                // the whole load with the same nik and date.
                mProgressBar.setVisibility(View.GONE);
                if(getApplicationContext() != null){
                    // The builder uses the activity rather than the application context, since an
                    // AlertDialog needs an activity window to show.
                    AlertDialog.Builder builder = new AlertDialog.Builder(DriverDashboard.this);
                    builder.setTitle("Koneksi Server Gagal");
                    builder.setMessage("Mohon cek kembali koneksi anda");
                    builder.setPositiveButton("Coba Lagi", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            getDataRitGroup();
                        }
                    });
                    builder.create().show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("nik", sNIK);
                params.put("tanggal", sTanggal);
                return params;
            }
        };
        // Hands the request to RequestHandler's queue; Volley delivers both listeners on the main
        // thread, which lets them change views directly.
        RequestHandler.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }
}
