/*
 * Backs a RecyclerView of RitGroup records with the same row layout and tap handling as the driver
 * list, plus a segment icon. Rows alternate white and light grey. A record whose segment is
 * ANTARKOTA gets the ic_antarkota icon and hides the passenger count block, while any other
 * segment gets the ic_bandara icon and shows it. Taps reach the listener as positions, which
 * getItemAtPosition turns back into records from the current list.
 */
package com.aldatia.operasionaldamri.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldatia.operasionaldamri.Model.RitGroup;
import com.aldatia.operasionaldamri.R;

import java.util.List;

public class RitGroupAdapter extends RecyclerView.Adapter<RitGroupAdapter.BusAdapterViewHolder> {

    private Context mCtxBus;
    private  OnItemClickListener mListener;

    private List<RitGroup> ritList;

    /**
     * Stores the passed list by reference; filterList later swaps it for another.
     */
    public RitGroupAdapter(Context mCtxBus, List<RitGroup> ritList) {
        this.mCtxBus = mCtxBus;
        this.ritList = ritList;
    }

    public void filterList(List<RitGroup> filterRitList) {
        ritList = filterRitList;
        notifyDataSetChanged();
    }

    public RitGroup getItemAtPosition(int position) {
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
        RitGroup ritGroup = ritList.get(position);

        // Even positions are white and odd ones light grey, e.g. position 3 is grey; the colour is
        // set in both branches because recycled rows keep their last colour.
        if (position % 2 == 0) {
            holder.lLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));

        } else {
            holder.lLayout.setBackgroundColor(Color.parseColor("#f1f1f2"));

        }
        holder.tKodeBus.setText(ritGroup.getKd_armada());
        holder.tRit.setText("Ke-" + ritGroup.getRit());
        // Visibility is set in both branches because a recycled row hidden for an ANTARKOTA record
        // would stay hidden for the next record. The comparison is exact and case-sensitive, so
        // any other spelling falls to the else branch.
        if (ritGroup.getKd_segmen().equals("ANTARKOTA")){
            holder.lJumlahPnp.setVisibility(View.GONE);
            holder.imgSegmen.setImageResource(R.drawable.ic_antarkota);
        }
        else {
            holder.imgSegmen.setImageResource(R.drawable.ic_bandara);
            holder.lJumlahPnp.setVisibility(View.VISIBLE);
        }

        // The count text is filled even when its block is hidden, so it is ready if the row is
        // reused for a segment that shows it.
        holder.tJumlahPnp.setText(ritGroup.getPnp() + " Orang");
    }

    @Override
    public int getItemCount() {
        return ritList.size();
    }

    class BusAdapterViewHolder extends RecyclerView.ViewHolder {

        TextView tKodeBus, tRit, tJumlahPnp;
        LinearLayout lLayout, lJumlahPnp;
        ImageView imgSegmen;

        public BusAdapterViewHolder(View itemView) {
            super(itemView);
            tRit = itemView.findViewById(R.id.rit);
            tKodeBus = itemView.findViewById(R.id.kdBus);
            tJumlahPnp = itemView.findViewById(R.id.jumlahPnp);
            lLayout = itemView.findViewById(R.id.layout);
            imgSegmen = itemView.findViewById(R.id.img_segmen);
            lJumlahPnp = itemView.findViewById(R.id.layoutJumlahPnp);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ignores taps when no listener is set, and ignores NO_POSITION, which occurs
                    // while the row is leaving the list.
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
