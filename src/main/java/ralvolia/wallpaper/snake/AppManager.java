/*
 * Static helpers that start other activities from the given Activity: the live wallpaper picker
 * set to nWallpaperService, a share chooser, the store's app and publisher pages, and an info
 * dialog with the version name. They also map between FPS dialog positions, their labels and the
 * frame delays in ms kept as settings. Other helpers look up resource ids by name and format
 * colours as hex text. Nothing is kept between calls.
 */
package ralvolia.wallpaper.snake;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * AppManager
 * App-wide actions: wallpaper picker, store pages, sharing, the frame delay choices and resource
 * look-ups.
 */
class AppManager {
    /**
     * Frame delays in ms, by position in the FPS dialog. Every delay is larger than any position,
     * so convertFps can tell the two apart.
     */
    private static final int[] FPS_DELAY = {16, 33, 50, 100};
    /**
     * Same order as FPS_DELAY: position 1 is labelled "30 FPS" and stored as 33 ms, so both arrays
     * must keep the same length and order.
     */
    private static final String[] FPS_TEXT = {"60 FPS", "30 FPS", "20 FPS", "10 FPS"};
    private static final String MORE_APPS = "market://search?q=pub:Ralvolia";

    static void setWallpaper(Activity activity){
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        // The extra names this app's wallpaper service, so the picker opens on it.
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(activity, nWallpaperService.class));
        activity.startActivity(intent);
    }

    static String[] getFpsText(){
        return FPS_TEXT;
    }

    /**
     * Turns a position into its delay, and a delay into its position (-1 when it is none of
     * them).
     */
    static int convertFps(int value){
        // Positions 0 to 3 are checked first, so convertFps(1) gives 33. Any other value is
        // searched as a delay: convertFps(33) gives 1 and convertFps(40) gives -1.
        if (value >= 0 && value < FPS_DELAY.length){
            return FPS_DELAY[value];
        }
        for (int i = 0; i < FPS_DELAY.length; i++){
            if (FPS_DELAY[i] == value) return i;
        }
        return -1;
    }

    static void shareApp(Activity activity){
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        // The send intent is wrapped in a chooser titled with the share string, so the user picks
        // the target app each time.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
    }

    static void rateApp(Activity activity){
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    static void moreApp(Activity activity){
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MORE_APPS)));
    }

    static void showInfoDialog(Activity activity){
        String version;
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup leaves the version blank, and the dialog still shows.
            version = "";
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(activity.getString(R.string.version, version))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    static int getResource(Context context, String defType, String name){
        // getIdentifier returns 0 when no resource of that name and type exists.
        return context.getResources().getIdentifier(name, defType, context.getPackageName());
    }

    /**
     * Hex digits of the colour without '#': AARRGGBB with alpha, RRGGBB without.
     */
    static String convertIntToHex(int color, boolean withAlpha){
        if (withAlpha){
            // %X prints the int's bits as unsigned hex, so an opaque colour, which is a negative
            // int, still gives eight digits such as "FF000000".
            return String.format("%08X", color);
        }
        // The mask drops the alpha byte: 0x80FF8800 gives "FF8800" here and "80FF8800" with alpha.
        return String.format("%06X", color & 0xFFFFFF);
    }
}
