/*
 * Fills a two-text history row: the base ArrayAdapter writes each item's toString, the title, into
 * txtTitle, and getView adds the topic.
 */
package com.elvemex.guanyin2014_100;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Shows the title in txtTitle, where MainActivity reads it back, and what was asked beside it.
 */
public class AskWhatHistoryAdapter extends ArrayAdapter<AskWhatHistory> {
    public AskWhatHistoryAdapter(Context context, int layoutResourceId, AskWhatHistory[] data, int tc) {
        super(context, layoutResourceId, R.id.txtTitle, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView recycles convertView and sets the title. txtAskWhat is set on every call
        // because a recycled row still holds its previous topic.
        View row = super.getView(position, convertView, parent);
        ((TextView) row.findViewById(R.id.txtAskWhat)).setText(getItem(position).ask_what);
        return row;
    }
}
