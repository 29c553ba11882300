package com.norvirel.guess_cricketers_name;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.firebase.client.Firebase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class DownloadAppsListTest {

    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    /** Writes an entry into the Firebase client's local cache, as the server would hand it on. */
    private static void addApp(String name) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("link", STORE + "com.example." + name);
        map.put("img", "file:///icons/" + name + ".png");
        map.put("name", name);
        new Firebase(Constants.CROSS_PROMOTION_LINK).child(name).setValue(map);
    }

    private static void install(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example." + name;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The row of AppList that shows this name, or null; Firebase events arrive on the main looper. */
    private static View row(DownloadAppsList activity, String name) throws InterruptedException {
        for (int tries = 0; tries < 100; tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            ListView list = activity.findViewById(R.id.AppList);
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (name.equals(((TextView) row.findViewById(android.R.id.text1)).getText().toString())) {
                    return row;
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void listsOnlyAppsThatAreNotInstalled() throws InterruptedException {
        addApp("job1a");
        addApp("job1b");
        install("job1a");
        DownloadAppsList activity = Robolectric.buildActivity(DownloadAppsList.class).setup().get();

        assertTrue(row(activity, "job1b") != null);
        assertEquals(null, row(activity, "job1a"));
    }

    @Test
    public void shareLinkCarriesTheNumberAndThePackage() {
        String text = Constants.Share_Link("9876543210");
        assertTrue(text.startsWith("'गेस क्रिकेटर्स"));
        assertTrue(text.contains(Constants.DYNAMIC_LINK + "?link=https://play.google.com/store/apps/details?mob_no=9876543210&id="
                + Constants.PACKAGE_NAME + "&apn=" + Constants.PACKAGE_NAME));
    }
}
