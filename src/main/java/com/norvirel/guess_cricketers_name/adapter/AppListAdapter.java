/*
 * Binds promotion entries to the platform's icon-and-text row: the base class inflates or reuses
 * the row, then the entry's name replaces the default text and Picasso fills the icon in the
 * background. The click listener is set again on each bind, so a reused row acts on the entry it
 * now shows.
 */
package com.norvirel.guess_cricketers_name.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvirel.guess_cricketers_name.Constants;
import com.norvirel.guess_cricketers_name.SharedPreferenceManager;
import com.norvirel.guess_cricketers_name.mFirebaseValues;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Shows each promoted app by its name, with its icon loaded from its image link. Tapping a row
 * flags its position and package for DownloadAppsList.onResume and opens the app's store page.
 */
public class AppListAdapter extends ArrayAdapter<mFirebaseValues> {

    public AppListAdapter(Context context, ArrayList<mFirebaseValues> values) {
        super(context, android.R.layout.activity_list_item, android.R.id.text1, values);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // This finds a TextView because text1 was passed to the constructor; the base class first
        // writes the item's toString there.
        View row = super.getView(position, convertView, parent);
        final mFirebaseValues firebaseValue = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(firebaseValue.mAppName);
        Picasso.with(getContext()).load(firebaseValue.mImg).into((ImageView) row.findViewById(android.R.id.icon));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mLink = firebaseValue.mLink;
                SharedPreferenceManager sharedPreferenceManager = new SharedPreferenceManager(getContext());
                // The key is "install" plus the position, e.g. the third row sets install2 to 1.
                sharedPreferenceManager.setInt("install"+position,1);
                // Keeps what follows the first "id=": a link ending details?id=com.example.app
                // stores com.example.app.
                sharedPreferenceManager.setString("d_pkg",mLink.substring(mLink.indexOf("id=")+3,mLink.length()));
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mLink+Constants.REFERRAL_LINK)));
            }
        });
        return row;
    }
}
