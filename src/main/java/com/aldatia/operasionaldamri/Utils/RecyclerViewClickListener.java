/*
 * Callback for a click on a list row, given the row's view and position.
 */
package com.aldatia.operasionaldamri.Utils;

import android.view.View;

public interface RecyclerViewClickListener {

    void recyclerViewListClicked(View v, int position);
}
