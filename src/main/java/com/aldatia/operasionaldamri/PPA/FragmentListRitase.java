/*
 * Loads the rit rows of one LMB from the server, shows them newest rit first in a RecyclerView,
 * opens a detail dialog when a row is tapped, and filters the rows by search text. onCreateView
 * has to build the dialog, the views and ritList before it calls getDataLMB, because the
 * asynchronous Volley reply writes into all of them. ritList is the shared state: the response
 * handler fills and sorts it, the refresh handler and getDataLMB empty it, and filter reads it to
 * build the filtered list it passes to the adapter.
 */
package com.aldatia.operasionaldamri.PPA;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.aldatia.operasionaldamri.Adapter.LMBAdapter;
import com.aldatia.operasionaldamri.Model.Rit;
import com.aldatia.operasionaldamri.Offline.Adapter.NamaAdapter;
import com.aldatia.operasionaldamri.Offline.DatabaseHelper;
import com.aldatia.operasionaldamri.Offline.Model.Nama;
import com.aldatia.operasionaldamri.R;
import com.aldatia.operasionaldamri.Utils.Constants;
import com.aldatia.operasionaldamri.Utils.RequestHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentListRitase extends Fragment {
    View v;
    private Toolbar mToolbar;
    private ProgressBar mProgressBar;
    private RecyclerView recyclerView;
    private LMBAdapter lmbAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout layoutNoData;
    /**
     * Rows from the latest server reply. Each new LMBAdapter is built over this list, and filter
     * reads it.
     */
    private List<Rit> ritList;
    TextView dtPengemudi, dtKdBus, dtRitase, dtJumlahPnp, dtWaktuInput, dtPetugas, dtTutupDialog, dtCatatan, dtTipe;
    Dialog dDetailRit;
    /**
     * Read from the host activity's intent extra id_lmb and sent as the only POST parameter. It is
     * null when the extra is absent.
     */
    String sIdLMB, sFullnameKontak, sHpKontak, sEmailKontak;

    private List<Nama> names;
    ListView listViewNames;
    private DatabaseHelper db;
    private NamaAdapter nameAdapter;
    private BroadcastReceiver broadcastReceiver;
    ImageView imgAssignment;

    /**
     * Attaches the bundle as arguments. onCreateView takes the LMB id from the activity's intent,
     * not from these arguments.
     */
    public static FragmentListRitase newInstance(Bundle data){
        FragmentListRitase fragment = new FragmentListRitase();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.ppa_listritase, container, false);
        // PPA_Input later turns this flag on or off depending on which page is selected.
        setHasOptionsMenu(true);

        db = new DatabaseHelper(getContext());
        names = new ArrayList<>();
        listViewNames = v.findViewById(R.id.listViewNames);
        listViewNames.setVisibility(View.GONE);

        // The dialog is built once and reused for every tapped row. The item click listener fills
        // its text views each time a row is tapped.
        dDetailRit = new Dialog(getContext());
        dDetailRit.setContentView(R.layout.popup_detailrit2);
        dtPengemudi = dDetailRit.findViewById(R.id.pengemudi);
        dtKdBus = dDetailRit.findViewById(R.id.kodeBus);
        dtRitase = dDetailRit.findViewById(R.id.rit);
        dtJumlahPnp = dDetailRit.findViewById(R.id.jumlahPnp);
        dtWaktuInput = dDetailRit.findViewById(R.id.time);
        dtPetugas = dDetailRit.findViewById(R.id.petugas);
        dtTutupDialog = dDetailRit.findViewById(R.id.tutupDialog);
        dtCatatan = dDetailRit.findViewById(R.id.note);
        dtTipe = dDetailRit.findViewById(R.id.tipe);

        dtTutupDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dDetailRit.dismiss();
            }
        });

        // getActivity is attached while onCreateView runs, so the intent can be read here.
        Intent toLMB = getActivity().getIntent();
        sIdLMB = toLMB.getStringExtra("id_lmb");

        mProgressBar = v.findViewById(R.id.progressbar);
        swipeRefreshLayout = v.findViewById(R.id.swipeRefreshLayout);
        layoutNoData = v.findViewById(R.id.layoutNoData);

        ritList = new ArrayList<>();
        recyclerView = v.findViewById(R.id.recyclerviewrit);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // A pull-to-refresh empties the list, shows only the progress bar and reloads. The swipe
        // spinner is stopped on the next UI loop through post, not when the answer arrives, so the
        // progress bar is what marks the wait.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ritList.clear();

                mProgressBar.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                layoutNoData.setVisibility(View.GONE);

                getDataLMB();

                swipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
            }
        });

        // The first load happens as soon as the view exists.
        getDataLMB();

        return v;
    }

    /**
     * Expects nameAdapter to have been assigned before it is called.
     */
    private void refreshList(){
        nameAdapter.notifyDataSetChanged();
    }

    /**
     * Posts id_lmb to ROOT_URL_MAIN plus datalmb and handles the reply later. A non-empty JSON
     * array of rit objects fills ritList, an empty array shows the no-data layout, and a network
     * error shows a dialog whose Coba Lagi button calls this method again.
     */
    private void getDataLMB() {
        ritList.clear();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.ROOT_URL_MAIN + "datalmb",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Emptied again here: when a refresh overlaps an earlier load, the later
                        // answer replaces the rows instead of adding to them.
                        ritList.clear();
                        try {
                            //inisialisasi json array
                            JSONArray jsonArray = new JSONArray(response);

                            //cek callback data dari server
                            if (jsonArray.length() != 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    //inisialisasi json object
                                    JSONObject jo = jsonArray.getJSONObject(i);

                                    // optString gives an empty string for a missing key, so a row
                                    // with no note key gets an empty note and later shows Tidak
                                    // Ada Catatan.
                                    String id_rit = jo.optString("id_rit");
                                    String id_lmb = jo.optString("id_lmb");
                                    String rit = jo.optString("rit");
                                    String type_rit = jo.optString("type_rit");
                                    String kd_trayek = jo.optString("kd_trayek");
                                    String asal = jo.optString("asal");
                                    String tujuan = jo.optString("tujuan");
                                    String kd_armada = jo.optString("kd_armada");
                                    String pnp = jo.optString("pnp");
                                    String cdate = jo.optString("cdate");
                                    String id_bu = jo.optString("id_bu");
                                    String nm_user = jo.optString("nm_user");
                                    String nm_driver = jo.optString("nm_driver");
                                    String note = jo.optString("note");
                                    String nm_point_ppa = jo.optString("nm_point_ppa");
                                    String id_point_ppa = jo.optString("id_point_ppa");

                                    Rit rit1 = new Rit(id_rit, id_lmb, rit, type_rit, kd_trayek, asal, tujuan, kd_armada, pnp, cdate, id_bu, nm_user, nm_driver, note, id_point_ppa, nm_point_ppa);

                                    ritList.add(rit1);
                                    // Each pass builds a new LMBAdapter over ritList and sets it
                                    // on the RecyclerView. The adapter from the final pass is the
                                    // one left in place, and lmbAdapter then refers to it for
                                    // clicks and filtering.
                                    lmbAdapter = new LMBAdapter(getContext(), ritList);
                                    recyclerView.setAdapter(lmbAdapter);

                                    lmbAdapter.setOnItemClickListener(new LMBAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(int position) {
                                            // The dialog is shown first and its fields are filled
                                            // right after, on the same UI thread and before the
                                            // next draw.
                                            dDetailRit.show();

                                            String namaPengemudi, namaKendaraan, ritase, jumlahPenumpang, waktuInput, petugasInput, catatanRit, tipeRit;

                                            namaPengemudi = lmbAdapter.getItemAtPosition(position).getNm_driver();
                                            namaKendaraan = lmbAdapter.getItemAtPosition(position).getKd_armada();
                                            ritase = lmbAdapter.getItemAtPosition(position).getRit();
                                            jumlahPenumpang = lmbAdapter.getItemAtPosition(position).getPnp();
                                            waktuInput = lmbAdapter.getItemAtPosition(position).getCdate();
                                            petugasInput = lmbAdapter.getItemAtPosition(position).getNm_user();
                                            catatanRit = lmbAdapter.getItemAtPosition(position).getNote();
                                            tipeRit = lmbAdapter.getItemAtPosition(position).getType_rit();

                                            dtPengemudi.setText(namaPengemudi);
                                            dtKdBus.setText(namaKendaraan);
                                            // For example, rit 2 shows as Ke-2 and pnp 15 shows as
                                            // 15 Orang.
                                            dtRitase.setText("Ke-"+ritase);
                                            dtJumlahPnp.setText(jumlahPenumpang+" Orang");
                                            dtWaktuInput.setText(waktuInput);
                                            dtPetugas.setText(petugasInput);

                                            if (catatanRit.equals("")){
                                                dtCatatan.setText("Tidak Ada Catatan");
                                            }else {
                                                dtCatatan.setText(catatanRit);
                                            }

                                            // Type codes 1, 2 and 3 map to Reguler, Tambahan and
                                            // Gratis. Any other code leaves the text from the
                                            // previously tapped row, or the layout's default if no
                                            // row has been tapped yet.
                                            switch (tipeRit){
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

                                    Collections.sort(ritList, new Comparator<Rit>() {
                                        // The comparison uses parsed numbers, so "10" comes before
                                        // "9", which plain text order would reverse. For example,
                                        // rits "10", "2" and "x" map to 10, 2 and 0 and sort as
                                        // 10, 2, x.
                                        @Override
                                        public int compare(Rit o1, Rit o2) {
                                            // Sorts by rit number descending, e.g. 3, 2, 1; a rit
                                            // that is empty or not numeric goes last.
                                            return Integer.compare(ritNumber(o2), ritNumber(o1));
                                        }
                                    });

                                    recyclerView.setVisibility(View.VISIBLE);
                                    // Redraws the rows after the sort has reordered ritList.
                                    lmbAdapter.notifyDataSetChanged();
                                    layoutNoData.setVisibility(View.GONE);
                                    mProgressBar.setVisibility(View.GONE);
                                }
                            } else {
                                // An empty array hides the list and shows the no-data layout
                                // instead.
                                layoutNoData.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                mProgressBar.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                //Messagebox
                if (getActivity() != null) {
                    // The error can arrive after the fragment has left its activity. In that case
                    // getActivity is null and no dialog is shown.
                    AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
                    builder.setTitle("Koneksi Server Gagal");
                    builder.setMessage("Mohon cek kembali koneksi anda");
                    builder.setPositiveButton("Coba Lagi", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Retrying starts a full reload, which empties ritList again.
                            getDataLMB();
                        }
                    });

                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Parameter yang dikirim
                Map<String, String> params = new HashMap<>();
                params.put("id_lmb", sIdLMB);
                return params;
            }
        };

        // RequestHandler's shared queue runs the request, and Volley calls the listeners above on
        // the main thread.
        RequestHandler.getInstance(getContext()).addToRequestQueue(stringRequest);
    }


    /**
     * The trip number of an entry; one that is empty or not numeric counts as 0.
     */
    private static int ritNumber(Rit rit) {
        // For example, "3" gives 3, while "", " 3", "3a", null or a number too large for an int
        // make parseInt throw and give 0.
        try {
            return Integer.parseInt(rit.getRit());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Matches text as a case-insensitive substring of the driver name, rit number or fleet code,
     * and passes the matches to the adapter. An empty text matches every row, so clearing the
     * search shows all rows again. For example, "ab" matches the driver "Abdul".
     */
    private void filter(String text){
        //arraylist w fitered item
        ArrayList<Rit> filterList= new ArrayList<>();

        // ritList can only hold rows after a reply has created lmbAdapter, so this check also
        // keeps lmbAdapter from being used before it exists.
        if (!ritList.isEmpty()){
            //looping
            for (Rit item: ritList){
                // Every Rit field came from optString, so none of these getters is null here.
                if (item.getNm_driver().toLowerCase().contains(text.toLowerCase())
                        || item.getRit().toLowerCase().contains(text.toLowerCase())
                        || item.getKd_armada().toLowerCase().contains(text.toLowerCase())){
                    filterList.add(item);
                }
            }
            lmbAdapter.filterList(filterList);
        }
    }

    /**
     * Runs only while this fragment's options menu is enabled, which PPA_Input sets depending on
     * the selected page.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater){
        menuInflater.inflate(R.menu.search_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.action_search);
        androidx.appcompat.widget.SearchView searchView = (androidx.appcompat.widget.SearchView) menuItem.getActionView();
        searchView.setQueryHint("Cari Data ...");

        searchView.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to the SearchView's default handling, since
                // filtering already happens on every change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                filter(s);
                return true;
            }
        });
    }
}
