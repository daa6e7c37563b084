/*
 * Edits a list of InputLMB passenger entries, one card per entry. Position 0 is the
 * regular-passenger card, position 1 is the free-passenger card, and every position from 2 on is
 * an extra-route card numbered from 1. The list is held in a static field, and text watchers write
 * typed counts and notes straight back into its items, so other code reading inputLMBList sees the
 * edits. Taps on the count field and on the route field go to two separate listeners by position,
 * so the caller can open its own pickers. Removal and the free card's visibility share state with
 * FragmentValidasi through its static pnpGratis flag, its listInputLMB counter and its
 * imgAddPnpGratis view.
 */
package com.aldatia.operasionaldamri.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.aldatia.operasionaldamri.Model.InputLMB;
import com.aldatia.operasionaldamri.PPA.FragmentValidasi;
import com.aldatia.operasionaldamri.R;

import java.util.List;

public class InputLMBAdapter extends RecyclerView.Adapter<InputLMBAdapter.InputLMBViewHolder> {

    /**
     * This field is static, so each constructor call replaces the list seen by every adapter
     * instance and by every holder's text watchers.
     */
    public static List<InputLMB> inputLMBList;
    private Context mCtx;

    /**
     * Indexes the shared static list; the remove handler uses it to blank the free card's count at
     * index 1.
     */
    public InputLMB getItemAtPosition(int position) {
        return inputLMBList.get(position);
    }


    /**
     * Receives the position of a tapped count field. The field is not focusable in touch mode, so
     * a tap reaches this listener instead of opening the keyboard.
     */
    private OnItemClickListener mListenerJumlahPnp;

    public interface OnItemClickListener {
        void onItemClick(int position);

    }

    public void setOnItemClickListenerJumlahPnp(OnItemClickListener listener) {
        mListenerJumlahPnp = listener;
    }

    /**
     * Receives taps on the route field, which gets a click handler only on cards at position 2 and
     * above.
     */
    private OnItemClickListener mListenerKdTrayek;

    public void setOnItemClickListenerKdTrayek(OnItemClickListener listener) {
        mListenerKdTrayek = listener;
    }

    public InputLMBAdapter(Context mCtx, List<InputLMB> inputLMBList) {
        this.mCtx = mCtx;
        this.inputLMBList = inputLMBList;
    }

    @NonNull
    @Override
    public InputLMBViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.item_inputlmb, parent, false);
        return new InputLMBViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InputLMBViewHolder inputLMBViewHolder, @SuppressLint("RecyclerView") int position) {
        InputLMB inputLMB = inputLMBList.get(position);

        // Background by position: 0 is white and 1 uses #FFEAC4. After that, extra-route cards
        // alternate, with even positions #f1f1f2 and odd positions white; for example, 2 is grey,
        // 3 is white and 4 is grey.
        if ((position % 2) == 0) {
            if (position == 0) {
                inputLMBViewHolder.lLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                inputLMBViewHolder.lLayout.setBackgroundColor(Color.parseColor("#f1f1f2"));
            }
        } else {
            if (position == 1) {
                inputLMBViewHolder.lLayout.setBackgroundColor(Color.parseColor("#FFEAC4")); //kuning
            } else {
                inputLMBViewHolder.lLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }

        // Position 0 hides both the route and note fields, position 1 shows only the note, and
        // positions 2 and up show both. The heading number is position minus 1, so position 2
        // reads "Penumpang Tambahan - Trayek 1".
        if (position == 1) {
            inputLMBViewHolder.tUrutTrayek.setText("Penumpang Gratis");
            inputLMBViewHolder.lTrayek.setVisibility(View.GONE);
            inputLMBViewHolder.lNote.setVisibility(View.VISIBLE);
            inputLMBViewHolder.imgPenumpang.setImageResource(R.drawable.ic_free);
        } else if (position == 0) {
            inputLMBViewHolder.tUrutTrayek.setText("Penumpang Reguler");
            inputLMBViewHolder.lTrayek.setVisibility(View.GONE);
            inputLMBViewHolder.lNote.setVisibility(View.GONE);
            inputLMBViewHolder.imgPenumpang.setImageResource(R.drawable.ic_group_dark);
        } else {
            inputLMBViewHolder.lTrayek.setVisibility(View.VISIBLE);
            inputLMBViewHolder.imgPenumpang.setImageResource(R.drawable.ic_group_dark);
            inputLMBViewHolder.lNote.setVisibility(View.VISIBLE);
            inputLMBViewHolder.tUrutTrayek.setText("Penumpang Tambahan - Trayek " + String.valueOf(position - 1));


            // Reports the position passed to this bind call. removeAt calls notifyDataSetChanged,
            // which rebinds every row, so this value is refreshed after a removal.
            inputLMBViewHolder.etKdTrayek.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inputLMBViewHolder.etKdTrayek.setFocusableInTouchMode(false);

                    if (mListenerKdTrayek != null) {
                        if (position != RecyclerView.NO_POSITION) {
                            mListenerKdTrayek.onItemClick(position);
                        }
                    }

                }
            });

        }


        // The regular card at position 0 can't be removed; every other card shows the remove icon.
        if (position == 0) {
            inputLMBViewHolder.imgRemove.setVisibility(View.GONE);
        } else {
            inputLMBViewHolder.imgRemove.setVisibility(View.VISIBLE);

        }

        inputLMBViewHolder.imgRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The free card is never taken out of the list, so later positions keep their
                // meaning. Instead, the flag is cleared, its count is blanked and the card is
                // hidden. The bind code below shows the card again only while
                // FragmentValidasi.pnpGratis is true.
                if (position == 1) {
                    FragmentValidasi.pnpGratis = false;
                    getItemAtPosition(1).setPnp("");
                    FragmentValidasi.imgAddPnpGratis.setImageResource(R.drawable.ic_free);
                    inputLMBViewHolder.lLayout.setVisibility(View.GONE);

                } else {
                    // Extra-route cards are deleted only after the user confirms in a dialog;
                    // cancelling leaves the list untouched.
                    AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);

                    builder.setTitle("Hapus Data Penumpang");
                    builder.setMessage("Anda yakin akan menghapus data penumpang?");

                    builder.setPositiveButton("iya, hapus", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // removeAt shifts later entries down one place and decrements
                            // FragmentValidasi.listInputLMB along with the list.
                            removeAt(position);
                            inputLMBViewHolder.lLayout.setVisibility(View.VISIBLE);
                        }
                    });

                    builder.setNegativeButton("batal", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });

                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();


                }
            }
        });

        // Visibility is set on every bind because holders are recycled and may have been hidden;
        // only position 1 depends on the pnpGratis flag.
        if (position == 1) {
            if (FragmentValidasi.pnpGratis) {
                inputLMBViewHolder.lLayout.setVisibility(View.VISIBLE);
            } else {
                inputLMBViewHolder.lLayout.setVisibility(View.GONE);
            }
        } else {
            inputLMBViewHolder.lLayout.setVisibility(View.VISIBLE);
        }


        // Setting these texts fires the text watchers, which write the text back into the list
        // only when getAdapterPosition is not NO_POSITION.
        inputLMBViewHolder.etJumlahPnp.setText(inputLMB.getPnp());
        // An empty start-point name leaves the route field blank; otherwise it shows the start and
        // end names joined by " - ".
        if (inputLMB.getNm_point_awal().isEmpty()) {
            inputLMBViewHolder.etKdTrayek.setText("");
        } else {
            inputLMBViewHolder.etKdTrayek.setText(inputLMB.getNm_point_awal() + " - " + inputLMB.getNm_point_akhir());
        }
        inputLMBViewHolder.etNote.setText(inputLMB.getNote());


    }

    @Override
    public int getItemCount() {
        return inputLMBList.size();
    }


    /**
     * Returns false as soon as any field's text is empty, and true when all fields have text or
     * the array is empty.
     */
    private boolean validate(EditText[] fields) {
        for (int i = 0; i < fields.length; i++) {
            EditText currentField = fields[i];
            if (currentField.getText().toString().length() <= 0) {
                return false;
            }
        }
        return true;
    }


    /**
     * Removing shifts every later entry down by one, so a full notifyDataSetChanged rebinds all
     * rows with their new positions, headings and colours.
     */
    public void removeAt(int position) {
        inputLMBList.remove(position);
        FragmentValidasi.listInputLMB--;
        notifyDataSetChanged();
    }


    class InputLMBViewHolder extends RecyclerView.ViewHolder {
        TextView tUrutTrayek;
        EditText etKdTrayek, etJumlahPnp, etNote;
        ImageView imgPenumpang, imgRemove;
        LinearLayout lLayout, lTrayek, lJumlahPnp, lNote, vLeft;

        public InputLMBViewHolder(@NonNull View itemView) {
            super(itemView);

            etKdTrayek = itemView.findViewById(R.id.kdTrayek);
            etJumlahPnp = itemView.findViewById(R.id.jumlahPnp);
            etNote = itemView.findViewById(R.id.note);
            tUrutTrayek = itemView.findViewById(R.id.urutTrayek);
            lLayout = itemView.findViewById(R.id.layout);
            lTrayek = itemView.findViewById(R.id.layoutKdTrayek);
            lNote = itemView.findViewById(R.id.layoutNote);
            lJumlahPnp = itemView.findViewById(R.id.layoutJumlahPnp);
            imgRemove = itemView.findViewById(R.id.remove);
            vLeft = itemView.findViewById(R.id.viewLeft);
            imgPenumpang = itemView.findViewById(R.id.ic_penumpang);

            // With touch focus off, a tap on these fields fires their click listeners instead of
            // raising the keyboard, so values are chosen through the caller's listeners.
            etJumlahPnp.setFocusableInTouchMode(false);
            etKdTrayek.setFocusableInTouchMode(false);

            etJumlahPnp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListenerJumlahPnp != null) {
                        int position = getAdapterPosition();

                        if (position != RecyclerView.NO_POSITION) {
                            mListenerJumlahPnp.onItemClick(position);
                        }
                    }

                }
            });

            // Keeps the model in step with the count field, since the list item, not the view,
            // holds the value that other code reads back.
            etJumlahPnp.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // getAdapterPosition() can be NO_POSITION (-1) during an update; such a change
                    // is not written back.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        inputLMBList.get(position).setPnp(etJumlahPnp.getText().toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Writes note edits back in the same way, skipping NO_POSITION.
            etNote.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        inputLMBList.get(position).setNote(etNote.getText().toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        }
    }
}
