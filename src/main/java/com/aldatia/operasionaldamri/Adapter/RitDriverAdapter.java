/*
 * Backs a RecyclerView that lists RitDriver records, one row each with fleet code, rit number and
 * passenger count, on alternating white and light grey backgrounds. The caller passes in its list
 * and can swap it with filterList. Row taps are turned into list positions for a listener set
 * through setOnItemClickListener, which reads the record back with getItemAtPosition.
 */
package com.aldatia.operasionaldamri.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldatia.operasionaldamri.Model.RitDriver;
import com.aldatia.operasionaldamri.R;

import java.util.List;

public class RitDriverAdapter extends RecyclerView.Adapter<RitDriverAdapter.BusAdapterViewHolder> {

    private Context mCtxBus;
    private  OnItemClickListener mListener;

    private List<RitDriver> ritList;

    /**
     * Keeps the caller's list itself, not a copy, so later changes to it show only after a notify
     * call.
     */
    public RitDriverAdapter(Context mCtxBus, List<RitDriver> ritList) {
        this.mCtxBus = mCtxBus;
        this.ritList = ritList;
    }

    /**
     * Replaces the list reference and redraws every row; positions passed to the listener after
     * this index the new list.
     */
    public void filterList(List<RitDriver> filterRitList) {
        ritList = filterRitList;
        notifyDataSetChanged();
    }

    public RitDriver getItemAtPosition(int position) {
        return ritList.get(position);
    }

    @Override
    public BusAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtxBus);
        View view = inflater.inflate(R.layout.item_daftar_rit_group, parent, false);
        return new BusAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BusAdapterViewHolder holder, int position) {
        RitDriver ritDriver = ritList.get(position);

        // Even positions get white and odd ones light grey, e.g. rows 0 and 2 white and row 1
        // grey; both branches set a colour because a recycled row would otherwise keep its old
        // one.
        if (position % 2 == 0) {
            holder.lLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));

        } else {
            holder.lLayout.setBackgroundColor(Color.parseColor("#f1f1f2"));

        }
        holder.tKodeBus.setText(ritDriver.getKd_armada());
        holder.tRit.setText("Ke-" + ritDriver.getRit());
        holder.tJumlahPnp.setText(ritDriver.getPnp() + " Orang");
    }

    @Override
    public int getItemCount() {
        return ritList.size();
    }

    class BusAdapterViewHolder extends RecyclerView.ViewHolder {

        TextView tKodeBus, tRit, tJumlahPnp;
        LinearLayout lLayout;

        public BusAdapterViewHolder(View itemView) {
            super(itemView);
            tRit = itemView.findViewById(R.id.rit);
            tKodeBus = itemView.findViewById(R.id.kdBus);
            tJumlahPnp = itemView.findViewById(R.id.jumlahPnp);
            lLayout = itemView.findViewById(R.id.layout);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps before a listener is set are ignored, and NO_POSITION, given while the
                    // row is being removed or the data is waiting for a layout, is never passed
                    // on.
                    if (mListener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onItemClick(position);
                        }
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
