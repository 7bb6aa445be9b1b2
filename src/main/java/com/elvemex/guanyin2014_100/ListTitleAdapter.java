/*
 * Binds ListTitle items to the given row layout; ArrayAdapter writes each item's toString into
 * that layout's txtTitle.
 */
package com.elvemex.guanyin2014_100;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Shows each ListTitle in the row's txtTitle; the titles are already in the script tc picks.
 */
public class ListTitleAdapter extends ArrayAdapter<ListTitle> {
    public ListTitleAdapter(Context context, int layoutResourceId, ListTitle[] data, int tc) {
        super(context, layoutResourceId, R.id.txtTitle, data);
    }
}
