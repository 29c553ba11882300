package com.norvirel.guess_cricketers_name.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvirel.guess_cricketers_name.mFirebaseValues;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Shows each promoted app by its name, with its icon loaded from its image link.
 */
public class AppListAdapter extends ArrayAdapter<mFirebaseValues> {

    public AppListAdapter(Context context, ArrayList<mFirebaseValues> values) {
        super(context, android.R.layout.activity_list_item, android.R.id.text1, values);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        mFirebaseValues firebaseValue = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(firebaseValue.mAppName);
        Picasso.with(getContext()).load(firebaseValue.mImg).into((ImageView) row.findViewById(android.R.id.icon));
        return row;
    }
}
