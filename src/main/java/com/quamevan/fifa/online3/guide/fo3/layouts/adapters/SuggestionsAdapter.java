/*
 * CursorAdapter for search suggestions. Each cursor row becomes one line of text in the platform's
 * simple list item layout.
 */
package com.quamevan.fifa.online3.guide.fo3.layouts.adapters;

import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Search suggestions: one line a row, the row's SUGGEST_COLUMN_TEXT_1.
 */
public class SuggestionsAdapter extends CursorAdapter {

    public SuggestionsAdapter(Context context, Cursor cursor) {
        // With flags 0 there is no automatic requery and no content observer, so the caller must
        // swap in a new cursor to refresh the list.
        super(context, cursor, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView text = (TextView) view.findViewById(android.R.id.text1);
        // getColumnIndex returns -1 when the cursor lacks SUGGEST_COLUMN_TEXT_1, and getString
        // then fails, so every cursor given here must carry that column.
        text.setText(cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
    }
}
