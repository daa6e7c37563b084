/*
 * Shows a list of Posisi points in a RecyclerView, one item_posisi row per point with its name in
 * nm_asal and its code in kd_asal. The adapter reads from whichever list it was last given, by the
 * constructor or by filterList, and binding, counting and lookup all go to that same list. A row
 * click is passed as its adapter position to the listener set through setOnItemClickListener. The
 * caller turns that position back into a Posisi with getItemAtPosition, which resolves it against
 * the list shown at that moment.
 */
package com.aldatia.operasionaldamri.PPA.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aldatia.operasionaldamri.PPA.Model.Posisi;
import com.aldatia.operasionaldamri.R;

import java.util.List;

public class PosisiAdapter extends RecyclerView.Adapter<PosisiAdapter.PosisiAdapterViewHolder> {

    /**
     * Optional; while it is null, row clicks do nothing.
     */
    private OnItemClickListener mListener;
    Dialog dhapus;
    TextView ttidak, tiya;
    private String idTaskList;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    private Context mCtx;
    private List<Posisi> asalList;

    public PosisiAdapter(Context mCtx, List<Posisi> asal) {
        this.mCtx = mCtx;
        this.asalList = asal;
    }

    /**
     * Swaps in the given list by reference and rebinds all rows, so positions reported afterwards
     * index into this list, not the earlier one.
     */
    public void filterList(List<Posisi> filterList){
        asalList = filterList;
        notifyDataSetChanged();
    }

    public Posisi getItemAtPosition(int position){
        return asalList.get(position);
    }

    @NonNull
    @Override
    public PosisiAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        // Inflating against the parent, unattached, applies the item layout's own layout params
        // against the RecyclerView.
        View view = inflater.inflate(R.layout.item_posisi, parent, false);
        return new PosisiAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PosisiAdapterViewHolder holder, int position) {
        Posisi posisi = asalList.get(position);
        holder.tNmAsal.setText(posisi.getNm_point());
        holder.tKdAsal.setText(posisi.getKd_point());
    }


    @Override
    public int getItemCount() {
        return asalList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    class PosisiAdapterViewHolder extends RecyclerView.ViewHolder {
        TextView tNmAsal, tKdAsal;

        public PosisiAdapterViewHolder(View view) {
            super(view);
            tNmAsal = view.findViewById(R.id.nm_asal);
            tKdAsal = view.findViewById(R.id.kd_asal);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        int position = getAdapterPosition();
                        // NO_POSITION comes back when the row was removed or its data changed
                        // before layout finished, so such clicks are dropped instead of reported
                        // with a stale index.
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onItemClick(position);
                        }
                    }
                }
            });

        }
    }


}
