/*
 * Lists Rit records in rows inflated from item_daftar_penumpang. Each row shows the route, the
 * passenger count, a type label, an optional note and, for regular rits only, a point name. The
 * row background follows the type: regular and free rits each get one fixed colour, while extra
 * rits alternate by position. filterList swaps the list, and a single OnItemClickListener gets the
 * tapped row's current position to pass to getItemAtPosition.
 */
package com.aldatia.operasionaldamri.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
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

public class RitAdapter extends RecyclerView.Adapter<RitAdapter.BusAdapterViewHolder> {
    private Context mCtxBus;
    private List<Rit> ritList;

    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position);

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public RitAdapter(Context mCtx, List<Rit> ritList) {
        this.mCtxBus = mCtx;
        this.ritList = ritList;
    }

    /**
     * Replaces the held list reference and redraws every row; click positions then index the new
     * list.
     */
    public void filterList(List<Rit> filterList) {
        ritList = filterList;
        notifyDataSetChanged();
    }

    public Rit getItemAtPosition(int position) {
        return ritList.get(position);
    }

    @NonNull
    @Override
    public BusAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtxBus);
        View view = inflater.inflate(R.layout.item_daftar_penumpang, parent, false);
        return new BusAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BusAdapterViewHolder holder, @SuppressLint("RecyclerView") int position) {
        Rit rit = ritList.get(position);
        holder.tKodeTrayek.setText(rit.getAsal() + "-" + rit.getTujuan());
        holder.tJumlahPnp.setText(rit.getPnp() + " Orang");

        // For example, a type "2" rit at position 3 gets #f1f1f2 and at position 4 white. Types
        // outside "1" to "3" set neither label nor background, so both keep the recycled holder's
        // previous values.
        switch (rit.getType_rit()) {
            case "1":
                holder.tTipe.setText("Reguler");
                holder.lLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                break;
            case "2":
                if ((position % 2) == 0) {
                    holder.lLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else {
                    holder.lLayout.setBackgroundColor(Color.parseColor("#f1f1f2"));
                }
                holder.tTipe.setText("Tambahan");
                break;
            case "3":
                holder.tTipe.setText("Gratis");
                holder.lLayout.setBackgroundColor(Color.parseColor("#FFEAC4"));
                break;
        }

        // An empty note hides the note row, so blank notes take no space in the card.
        String note = rit.getNote();
        holder.tNote.setText(note);
        if (note.isEmpty()) {
            holder.lNote.setVisibility(View.GONE);
        } else {
            holder.lNote.setVisibility(View.VISIBLE);
        }

        // The point text is set for every row but shown only for type "1". A null type throws
        // NullPointerException in the switch above before this check is reached.
        holder.tPoint.setText(rit.getNm_point_ppa());
        if (rit.getType_rit().equals("1")) {
            holder.lPoint.setVisibility(View.VISIBLE);
        } else {
            holder.lPoint.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return ritList.size();
    }

    class BusAdapterViewHolder extends RecyclerView.ViewHolder {
        TextView tKodeTrayek, tJumlahPnp, tTipe, tNote, tPoint;
        RelativeLayout lLayout;
        LinearLayout lNote, lPoint;

        public BusAdapterViewHolder(@NonNull View itemView) {
            super(itemView);

            tKodeTrayek = itemView.findViewById(R.id.kdTrayek);
            tJumlahPnp = itemView.findViewById(R.id.jumlahPnp);
            tTipe = itemView.findViewById(R.id.tipe);
            tNote = itemView.findViewById(R.id.note);
            lLayout = itemView.findViewById(R.id.layout);
            lNote = itemView.findViewById(R.id.layoutNote);
            lPoint = itemView.findViewById(R.id.layout_text_point);
            tPoint = itemView.findViewById(R.id.text_point);


            // The position is read at click time, and NO_POSITION, seen while rows are being
            // changed, is ignored rather than reported.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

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
