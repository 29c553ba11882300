/*
 * Shows a list of promoted apps read from a Firebase location, leaving out any whose package is
 * already on the device. A child listener appends one mFirebaseValues entry per child to mValues
 * and rebinds the list view each time. onResume rechecks the entries whose "install"+i preference
 * flag is 1, drops those now installed, adds 80 coins once while "d_pkg" is non-empty, and resets
 * each checked flag. Both paths share mValues. onDestroy detaches the child listener.
 */
package com.norvirel.guess_cricketers_name;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.flurry.android.FlurryAgent;
import com.norvirel.guess_cricketers_name.adapter.AppListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class DownloadAppsList extends AppCompatActivity {

    ListView mAppList;
    SharedPreferenceManager sharedPreferenceManager;
    Firebase mFirebase = new Firebase(Constants.CROSS_PROMOTION_LINK);
    ArrayList<mFirebaseValues> mValues = new ArrayList<>();
    ArrayList<mFirebaseValues> mFinalValues = new ArrayList<>();
    ChildEventListener mChildEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_apps_list);

        mAppList = findViewById(R.id.AppList);
        sharedPreferenceManager = new SharedPreferenceManager(DownloadAppsList.this);

        mFirebase.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });

        // onChildAdded runs once per existing child and again for each later one, so the list and
        // adapter grow one entry per call, until onDestroy removes the listener.
        mChildEventListener = mFirebase.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {

                // Each child must hold "link", "img" and "name" entries; one that lacks any of
                // them makes toString throw here.
                HashMap<String,Object> map = dataSnapshot.getValue(HashMap.class);

                String mLink = map.get("link").toString();
                String mImg = map.get("img").toString();
                String mAppName = map.get("name").toString();

                // The package name follows "id=" in the store link
                String mPkgName = mLink.substring(mLink.indexOf("id=")+3,mLink.length());
                // For a link ending "?id=com.x.y", indexOf finds the "i" and +3 skips "id=", so
                // the lookup is for com.x.y. Only entries whose package is not found are added to
                // the list.
                Boolean mInstalled = appInstalledOrNot(mPkgName);
                System.out.println("installed : "+mInstalled+ " "+mPkgName);
                if (!mInstalled){

                    System.out.println("mLink *: "+ mLink.substring(mLink.indexOf("id=")+3,mLink.length()));

                    mValues.add(new mFirebaseValues(mLink,mImg,mAppName));
                }

                for (int i =0; i<mValues.size(); i++) {
                    mFirebaseValues firebaseValue = mValues.get(i);
                    System.out.println("mValues : "+firebaseValue.mLink+ " "+ mValues.size());

                }

                // A new adapter is built over the same mValues on every child, so the view always
                // shows the whole list received so far.
                AppListAdapter mAdapter = new AppListAdapter(DownloadAppsList.this,mValues);

                mAppList.setAdapter(mAdapter);
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The "install"+i flags are keyed by position in mValues, not by package name. Walking back
        // keeps a removal from shifting the entries still to be checked.
        for (int i=mValues.size()-1; i>=0; i--){

            // Only positions flagged 1 are rechecked, and each checked flag is reset to 0 below
            // whether or not its app turned up.
            if (sharedPreferenceManager.getInt("install"+i)==1){

                mFirebaseValues firebaseValue = mValues.get(i);

                String mLinkName = firebaseValue.mLink;

                String mPkgName = mLinkName.substring(mLinkName.indexOf("id=")+3,mLinkName.length());

                Boolean mInstalled = appInstalledOrNot(mPkgName);

                System.out.println("installed resume: "+ mInstalled+" "+mPkgName);

                if (mInstalled){
                    // Removing at i shifts only the later positions, which this backward loop has
                    // already visited.
                    mValues.remove(i);

                    String pkg = sharedPreferenceManager.getString("d_pkg");

                    System.out.println("package name : "+pkg);

                    // Reward coins for installing a promoted app
                    if (!pkg.equals("")) {
                        FlurryAgent.logEvent(getResources().getString(R.string.app_installed));
                        int mCoinsCount = sharedPreferenceManager.getInt("coins");
                        // For example, a balance of 120 becomes 200.
                        sharedPreferenceManager.setInt("coins",mCoinsCount+80);
                        // Clearing the key means only the first installed app found while d_pkg is
                        // set earns coins, and a later resume gives no second reward.
                        sharedPreferenceManager.setString("d_pkg","");
                    }
                }
                sharedPreferenceManager.setInt("install"+i,0);
            }
        }
        // Rebinding makes the removals from this pass show in the list.
        AppListAdapter mAdapter = new AppListAdapter(DownloadAppsList.this,mValues);
        mAppList.setAdapter(mAdapter);
    }

    @Override
    protected void onDestroy() {
        // Detaching stops onChildAdded from adding to the list and rebinding the view after the
        // activity is gone.
        mFirebase.removeEventListener(mChildEventListener);
        super.onDestroy();
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, so the
     * result is true only when the lookup returns.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager packageManager = getPackageManager();
        boolean app_installed = false;
        try {
            packageManager.getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
}
