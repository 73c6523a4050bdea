/*
 * Keeps one flag in the private "APP_CREDIT_PREFS" store. The flag starts true, and either button
 * of the rating dialog clears it. The caller reads getMustShow and shows the dialog while the flag
 * is true. The positive button also opens the store page through AppManager.rateApp, and the
 * negative one finishes the activity.
 */
package ralvolia.wallpaper.snake;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * AppCredit
 * Asks a user who leaves with Back to rate the app, until the question has been answered once.
 */
class AppCredit {
    private Activity activity;
    private SharedPreferences prefs;

    AppCredit(Activity activity){
        this.activity = activity;
        prefs = activity.getSharedPreferences("APP_CREDIT_PREFS", Context.MODE_PRIVATE);
    }

    boolean getMustShow(){
        // A missing key reads as true, so a fresh install asks the question.
        return prefs.getBoolean("MUST_SHOW", true);
    }

    void showAppCreditDialog(){
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(R.string.credit_message)
                .setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is cleared before the store page opens, so coming back and
                        // pressing Back again no longer asks.
                        prefs.edit().putBoolean("MUST_SHOW", false).apply();
                        AppManager.rateApp(activity);
                    }
                })
                .setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both buttons clear the flag. Cancelling the dialog with Back or an
                        // outside tap runs neither listener, so the question comes again next
                        // time.
                        prefs.edit().putBoolean("MUST_SHOW", false).apply();
                        activity.finish();
                    }
                })
                .show();
    }
}
