/*
 * Turns a list of Nama records into list rows, each showing the start of the record's rit text and
 * a check icon picked by its status. getView reads the record at the given position from the list
 * passed to the constructor, so the rows follow that list once the adapter is notified.
 */
package com.aldatia.operasionaldamri.Offline.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldatia.operasionaldamri.Offline.Model.Nama;
import com.aldatia.operasionaldamri.R;

import java.util.List;

public class NamaAdapter extends ArrayAdapter<Nama> {

    private Context context;
    private List<Nama> names;

    public NamaAdapter(Context context, int resource, List<Nama> objects) {
        super(context, resource, objects);
        this.context = context;
        this.names = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new item_name row is inflated on every call and convertView is not reused.
        View listViewItem = layoutInflater.inflate(R.layout.item_name, null, true);

        TextView textViewName = listViewItem.findViewById(R.id.textViewName);
        ImageView iconStatus = listViewItem.findViewById(R.id.imageViewStatus);

        Nama name = names.get(position);
        // Show at most the first 50 characters
        String dataRit = name.getDataRit();
        // For example, a 120-character text shows its first 50 characters, while a 30-character
        // text shows in full because min picks the shorter length.
        textViewName.setText(dataRit.substring(0, Math.min(50, dataRit.length())));

        // Status 0 gets the single check, and any other value, such as 1 or -1, gets the double
        // check.
        if (name.getStatus() == 0){
            iconStatus.setBackgroundResource(R.drawable.ic_check_dark);
        } else {
            iconStatus.setBackgroundResource(R.drawable.ic_check_double);
        }

        return listViewItem;
    }
}
