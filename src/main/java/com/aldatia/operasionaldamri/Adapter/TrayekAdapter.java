/*
 * Backs a RecyclerView of Trayek routes, each row showing the start and end point names and the
 * start and end point codes, each pair joined by " - ". As in the other adapters, filterList swaps
 * the list and redraws. A tap reports the row's current position to the listener, which reads the
 * route back through getItemAtPosition.
 */
package com.aldatia.operasionaldamri.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldatia.operasionaldamri.Model.Trayek;
import com.aldatia.operasionaldamri.R;

import java.util.List;

public class TrayekAdapter extends RecyclerView.Adapter<TrayekAdapter.TrayekAdapterViewHolder> {

    private Context mCtx;
    private OnItemClickListener mListener;

    private List<Trayek> trayekList;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Holds the caller's list by reference; the listener may be set before or after construction,
     * since it is only read at tap time.
     */
    public TrayekAdapter(Context mCtx, List<Trayek> trayekList) {
        this.mCtx = mCtx;
        this.trayekList = trayekList;
    }

    public void filterList(List<Trayek> filteredList) {
        trayekList = filteredList;
        notifyDataSetChanged();
    }

    public Trayek getItemAtPosition(int position) {
        return trayekList.get(position);
    }

    @Override
    public TrayekAdapter.TrayekAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.item_trayek, parent, false);
        return new TrayekAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TrayekAdapterViewHolder holder, int position) {
        Trayek trayek = trayekList.get(position);
        // E.g. a start name A and an end name B show as "A - B"; the codes follow the same pattern
        // in the second view.
        holder.tNmLokasi.setText(trayek.getNm_point_awal()+" - "+trayek.getNm_point_akhir());
        holder.tKdTrayek.setText(trayek.getKd_point_awal()+" - "+ trayek.getKd_point_akhir());
    }

    @Override
    public int getItemCount() {
        return trayekList.size();
    }

    class TrayekAdapterViewHolder extends RecyclerView.ViewHolder {

        TextView tNmLokasi, tKdTrayek;

        public TrayekAdapterViewHolder(View itemView) {
            super(itemView);
            tNmLokasi = itemView.findViewById(R.id.lokasi);
            tKdTrayek = itemView.findViewById(R.id.kdTrayek);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener, taps do nothing; NO_POSITION, seen while the row is being
                    // removed, is filtered out so the listener never gets -1.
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
}
