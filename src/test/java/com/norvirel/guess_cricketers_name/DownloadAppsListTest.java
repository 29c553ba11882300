/*
 * Robolectric tests of DownloadAppsList and Constants.Share_Link. addApp writes entries through
 * the Firebase client, install registers packages with the shadow package manager, and row polls
 * the list for a named entry. Payout tests click a row, optionally install its package, then pause
 * and resume and check coins, preferences and the list.
 */
package com.norvirel.guess_cricketers_name;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class DownloadAppsListTest {

    /**
     * Links are this prefix plus a package, so the adapter's cut after "id=" yields exactly
     * com.example.<name>.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    /** Writes an entry into the Firebase client's local cache, as the server would hand it on. */
    private static void addApp(String name) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("link", STORE + "com.example." + name);
        map.put("img", "file:///icons/" + name + ".png");
        map.put("name", name);
        // The child key is the name, so adding the same name twice overwrites one entry instead of
        // adding another.
        new Firebase(Constants.CROSS_PROMOTION_LINK).child(name).setValue(map);
    }

    private static void install(String name) {
        PackageInfo info = new PackageInfo();
        // Uses the same com.example.<name> form as addApp's link, so it matches the package that
        // entry names.
        info.packageName = "com.example." + name;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The row of AppList that shows this name, or null; Firebase events arrive on the main looper. */
    private static View row(DownloadAppsList activity, String name) throws InterruptedException {
        // At most 100 rounds of idling plus a 20 ms sleep, about two seconds, so each null result
        // that the absence checks expect costs the full wait.
        for (int tries = 0; tries < 100; tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            ListView list = activity.findViewById(R.id.AppList);
            // The adapter may still be null; the inner loop then ends at once and the round is
            // retried.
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

    private static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE);
    }

    @Test
    public void listsOnlyAppsThatAreNotInstalled() throws InterruptedException {
        addApp("installedapp");
        addApp("newapp");
        install("installedapp");
        ActivityController<DownloadAppsList> controller = Robolectric.buildActivity(DownloadAppsList.class).setup();

        assertTrue(row(controller.get(), "newapp") != null);
        assertEquals(null, row(controller.get(), "installedapp"));

        // A closed screen stops listening
        controller.pause().stop().destroy();
        addApp("laterapp");
        assertEquals(null, row(controller.get(), "laterapp"));
    }

    @Test
    public void tappingARowFlagsItAndOpensTheStorePage() throws InterruptedException {
        addApp("tappedapp");
        DownloadAppsList activity = Robolectric.buildActivity(DownloadAppsList.class).setup().get();

        // If the row never appears, row returns null and this click throws, failing the test.
        row(activity, "tappedapp").performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(STORE + "com.example.tappedapp" + Constants.REFERRAL_LINK, intent.getDataString());
        assertEquals("com.example.tappedapp", preferences().getString("d_pkg", null));
        // The flag's key ends in the row position, which the test does not fix, so it only checks
        // that some stored value equals 1.
        assertTrue(preferences().getAll().containsValue(1));
    }

    @Test
    public void anInstalledAppPaysCoinsOnceAndLeavesTheList() throws InterruptedException {
        addApp("paidapp");
        ActivityController<DownloadAppsList> controller = Robolectric.buildActivity(DownloadAppsList.class).setup();
        row(controller.get(), "paidapp").performClick();
        install("paidapp");

        // Pausing then resuming runs onResume again, which these assertions expect to pay coins,
        // clear the flag and package, and drop the entry.
        controller.pause().resume();
        assertEquals(80, preferences().getInt("coins", 0));
        assertEquals("", preferences().getString("d_pkg", null));
        assertFalse(preferences().getAll().containsValue(1));
        assertEquals(null, row(controller.get(), "paidapp"));

        controller.pause().resume();
        // A second resume must leave the total at 80, so the payout happens only once.
        assertEquals(80, preferences().getInt("coins", 0));
    }

    @Test
    public void anAppNotInstalledPaysNothingAndStaysListed() throws InterruptedException {
        addApp("unpaidapp");
        ActivityController<DownloadAppsList> controller = Robolectric.buildActivity(DownloadAppsList.class).setup();
        row(controller.get(), "unpaidapp").performClick();

        controller.pause().resume();
        // Coins read 0, the default, so nothing was paid, yet the flag is still expected to be
        // cleared.
        assertEquals(0, preferences().getInt("coins", 0));
        assertFalse(preferences().getAll().containsValue(1));
        assertTrue(row(controller.get(), "unpaidapp") != null);
    }

    @Test
    public void shareLinkCarriesTheNumberAndThePackage() {
        String text = Constants.Share_Link("9876543210");
        assertTrue(text.startsWith("'गेस क्रिकेटर्स"));
        // The link carries the number as mob_no and the app's package as both id and apn.
        assertTrue(text.contains(Constants.DYNAMIC_LINK + "?link=https://play.google.com/store/apps/details?mob_no=9876543210&id="
                + Constants.PACKAGE_NAME + "&apn=" + Constants.PACKAGE_NAME));
    }
}
