/*
 * Starts MainActivity under Robolectric and drives its settings list by clicking rows taken from
 * the list adapter. Each test then checks the intents started, the dialogs shown or the values
 * written to WALLPAPER_PREFS. Positions used: 0 a cover image, 1 set wallpaper, 3 and 4 the
 * parallax and firefly switches, 5 the FPS dialog, 7 to 9 share, rate and more, and 10 about.
 * Switch and FPS changes reach the preferences only on pause. The Back check relies on
 * APP_CREDIT_PREFS being empty at start.
 */
package ralvolia.wallpaper.snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup runs create, start, post-create, resume and visible, so the list is laid out.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The row at position, as the settings list's adapter gives it. */
    static View row(MainActivity activity, int position) {
        // With a null convertView the adapter builds a new row, apart from the one on screen.
        // performClick on it still runs the activity's handling.
        return activity.mainList.getAdapter().getView(position, null, activity.mainList);
    }

    /**
     * MainActivity writes this store on pause. WallpaperServiceTest uses it too, to set the
     * engine's values.
     */
    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("WALLPAPER_PREFS", Context.MODE_PRIVATE);
    }

    @Test
    public void settingsScreenOpensWithTitleRowsAndCover() {
        MainActivity activity = start();
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
        // Eleven rows, positions 0 to 10.
        assertEquals(11, activity.mainList.getAdapter().getCount());
        assertTrue(activity.mainList.getChildCount() > 0);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // The cover keeps a 1024×500 ratio at screen width. For example, on a 320 px wide screen
        // its height is 500 × 320 / 1024 = 156, truncated as in scaleNewBounds.
        assertEquals(500 * width / 1024, row(activity, 0).findViewById(R.id.image_view).getLayoutParams().height);
    }

    @Test
    public void setWallpaperOpensLivePickerOnTheService() {
        MainActivity activity = start();
        row(activity, 1).performClick();
        // getNextStartedActivity returns and removes the oldest intent the shadow recorded.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        assertEquals(new ComponentName(activity, nWallpaperService.class),
                intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void switchTapsAreStoredOnPauseAndShownOnNextStart() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Each tap flips a switch that starts on. Nothing is stored until pause.
        row(controller.get(), 3).performClick();
        row(controller.get(), 4).performClick();
        controller.pause();
        // The reads default to true, so false here proves the pause wrote it.
        assertFalse(prefs(controller.get()).getBoolean("PARALLAX_ENABLE", true));
        assertFalse(prefs(controller.get()).getBoolean("FIREFLY_ENABLE", true));
        // A fresh activity reads the stored values back, so both switches come up off.
        MainActivity next = start();
        for (int position = 3; position <= 4; position++) {
            assertFalse(((Switch) row(next, position).findViewById(R.id.switch_button)).isChecked());
        }
    }

    @Test
    public void fpsDialogMarksStoredDelayAndStoresThePick() {
        // 33 ms is the delay at position 1 in convertFps.
        prefs(RuntimeEnvironment.getApplication()).edit().putInt("FPS", 33).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        row(controller.get(), 5).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(AppManager.getFpsText().length, dialog.getListView().getCount());
        // The stored 33 maps back to checked row 1.
        assertEquals(1, dialog.getListView().getCheckedItemPosition());
        // Row 3 is "10 FPS", so the stored delay becomes FPS_DELAY[3], which is 100.
        shadowOf(dialog).clickOnItem(3);
        // A row tap alone closes the dialog.
        assertFalse(dialog.isShowing());
        controller.pause();
        assertEquals(100, prefs(controller.get()).getInt("FPS", 0));
    }

    @Test
    public void shareRateAndMoreStartTheirPages() {
        MainActivity activity = start();
        row(activity, 7).performClick();
        // Share goes through a chooser, and the send intent sits in its EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The link ends in the package id, as shareApp builds it.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=ralvolia.wallpaper.snake"));
        row(activity, 8).performClick();
        assertEquals("market://details?id=ralvolia.wallpaper.snake",
                shadowOf(activity).getNextStartedActivity().getDataString());
        row(activity, 9).performClick();
        assertEquals("market://search?q=pub:Ralvolia", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aboutShowsNameAndVersion() {
        MainActivity activity = start();
        row(activity, 10).performClick();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(activity.getString(R.string.app_name), dialog.getTitle().toString());
        // The message is the version string filled with the package's version name.
        assertEquals("Version 1.0", dialog.getMessage().toString());
    }

    @Test
    public void backShowsCreditDialogUntilItIsAnswered() {
        MainActivity activity = start();
        // The first Back shows the credit dialog instead of closing the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog runs button listeners through a posted message, so the looper must idle
        // before the rate intent exists.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=ralvolia.wallpaper.snake",
                shadowOf(activity).getNextStartedActivity().getDataString());
        activity.onBackPressed();
        // The rate answer cleared the flag, so Back now finishes at once.
        assertTrue(activity.isFinishing());

        // Clearing the credit store makes the next activity ask again.
        activity.getSharedPreferences("APP_CREDIT_PREFS", Context.MODE_PRIVATE).edit().clear().commit();
        MainActivity next = start();
        next.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The exit button finishes the activity itself.
        assertTrue(next.isFinishing());
    }
}
