/*
 * Lists Rit records, read-only, in rows inflated from item_daftar_rit. Each row shows the route as
 * start and end names joined by "-", the passenger count, a type label and the rit number.
 * filterList swaps the whole list, and a single OnItemClickListener receives the tapped row's
 * current adapter position, which getItemAtPosition resolves back to a Rit.
 */
package com.aldatia.operasionaldamri.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aldatia.operasionaldamri.Model.Rit;
import com.aldatia.operasionaldamri.R;

import java.util.List;

public class LMBAdapter extends RecyclerView.Adapter<LMBAdapter.BusAdapterViewHolder> {
    private Context mCtxBus;
    private List<Rit> ritList;

    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position);

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public LMBAdapter(Context mCtx, List<Rit> ritList) {
        this.mCtxBus = mCtx;
        this.ritList = ritList;
    }

    /**
     * Replaces the list reference rather than copying it, then redraws all rows; later positions
     * index the new list.
     */
    public void filterList(List<Rit> filterList) {
        ritList = filterList;
        notifyDataSetChanged();
    }

    /**
     * Indexes the list currently held; an out-of-range position throws IndexOutOfBoundsException.
     */
    public Rit getItemAtPosition(int position) {
        return ritList.get(position);
    }

    @NonNull
    @Override
    public BusAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtxBus);
        View view = inflater.inflate(R.layout.item_daftar_rit, parent, false);
        return new BusAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BusAdapterViewHolder holder, @SuppressLint("RecyclerView") int position) {
        Rit rit = ritList.get(position);
        // For example, asal "A" and tujuan "B" display as "A-B", and pnp 12 as "12 Orang".
        holder.tKodeTrayek.setText(rit.getAsal() + "-" + rit.getTujuan());
        holder.tJumlahPnp.setText(rit.getPnp() + " Orang");

        // Codes "1", "2" and "3" give Reguler, Tambahan and Gratis; other codes leave tTipe with
        // the recycled holder's previous text, and a null code throws NullPointerException.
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

        // For example, a rit value of 2 shows as "Ke-2".
        holder.tRit.setText("Ke-" + rit.getRit());
    }

    @Override
    public int getItemCount() {
        return ritList.size();
    }

    class BusAdapterViewHolder extends RecyclerView.ViewHolder {
        TextView tKodeTrayek, tJumlahPnp, tTipe, tNote, tRit;
        RelativeLayout lLayout;
        LinearLayout lNote;

        public BusAdapterViewHolder(@NonNull View itemView) {
            super(itemView);

            tKodeTrayek = itemView.findViewById(R.id.kdTrayek);
            tJumlahPnp = itemView.findViewById(R.id.jumlahPnp);
            tTipe = itemView.findViewById(R.id.tipe);
            tNote = itemView.findViewById(R.id.note);
            lLayout = itemView.findViewById(R.id.layout);
            lNote = itemView.findViewById(R.id.layoutNote);
            tRit = itemView.findViewById(R.id.rit);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read at click time rather than at bind, and NO_POSITION
                    // during an update is ignored.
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
