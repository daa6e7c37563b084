/*
 * Shows a list of Rit records in RecyclerView rows inflated from item_daftar_rit. Each row gives
 * the trayek code, the rit number as "Ke-N", the passenger count and a type label. The caller
 * supplies the context and list when it constructs the adapter, may swap the list through
 * filterList, and registers one OnItemClickListener. A tapped row reports its adapter position,
 * and getItemAtPosition turns that position back into a Rit from the same list.
 */
package com.aldatia.operasionaldamri.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aldatia.operasionaldamri.Model.Rit;
import com.aldatia.operasionaldamri.R;

import java.util.List;

public class DetailPenumpangAdapter extends RecyclerView.Adapter<DetailPenumpangAdapter.BusAdapterViewHolder> {
    private Context mCtxBus;
    private List<Rit> ritList;

    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position);

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public DetailPenumpangAdapter(Context mCtx, List<Rit> ritList) {
        this.mCtxBus = mCtx;
        this.ritList = ritList;
    }

    /**
     * Replaces the held list reference rather than copying into it, then redraws every row, so
     * later click positions and getItemAtPosition calls index this new list.
     */
    public void filterList(List<Rit> filterList) {
        ritList = filterList;
        notifyDataSetChanged();
    }

    /**
     * Positions come from the click callback and index the list currently held; an out-of-range
     * position throws IndexOutOfBoundsException from List.get.
     */
    public Rit getItemAtPosition(int position) {
        return ritList.get(position);
    }

    @NonNull
    @Override
    public BusAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtxBus);
        // Inflating against the parent, unattached, applies the row root's layout params from the
        // XML.
        View view = inflater.inflate(R.layout.item_daftar_rit, parent, false);
        return new BusAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BusAdapterViewHolder holder, @SuppressLint("RecyclerView") int position) {
        Rit rit = ritList.get(position);
        holder.tKodeTrayek.setText(rit.getKd_trayek());
        // For example, a rit value of 3 shows as "Ke-3", and pnp 12 shows as "12 Orang".
        holder.tRit.setText("Ke-" + rit.getRit());
        holder.tJumlahPnp.setText(rit.getPnp() + " Orang");

        // Type codes "1", "2" and "3" map to Reguler, Tambahan and Gratis; any other code leaves
        // tTipe with the text from the row this recycled holder last showed. A null type throws
        // NullPointerException in the string switch.
        switch (rit.getType_rit()) {
            case "1":
                holder.tTipe.setText("Reguler");
                break;
            case "2":
                holder.tTipe.setText("Tambahan");
                break;
            case "3":
                holder.tTipe.setText("Gratis");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return ritList.size();
    }

    class BusAdapterViewHolder extends RecyclerView.ViewHolder {
        TextView tKodeTrayek, tJumlahPnp, tTipe, tRit;

        public BusAdapterViewHolder(@NonNull View itemView) {
            super(itemView);

            tRit = itemView.findViewById(R.id.rit);
            tKodeTrayek = itemView.findViewById(R.id.kdTrayek);
            tJumlahPnp = itemView.findViewById(R.id.jumlahPnp);
            tTipe = itemView.findViewById(R.id.tipe);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read at click time rather than captured at bind. NO_POSITION
                    // (-1), which can occur while rows are being removed or refreshed, is dropped
                    // instead of reported.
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
}
