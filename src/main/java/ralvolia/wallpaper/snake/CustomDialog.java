/*
 * Wraps AlertDialog's single-choice list. The caller gives the rows, the row that starts checked
 * and a listener. The first tap on any row reports its position and closes the dialog, so a pick
 * takes effect at once without an OK step.
 */
package ralvolia.wallpaper.snake;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * CustomDialog
 * A list dialog with one checked row; a tap reports the row and closes the dialog.
 */
class CustomDialog {

    /**
     * Receives the tapped row's index into items.
     */
    interface DialogListClickListener{
        void onListItemClick(int position);
    }

    /**
     * buttonText labels a button that only closes the dialog; null leaves it out.
     */
    void showListViewDialog(Context context, int checkedPosition, String title, String[] items,
                            String buttonText, boolean cancelable,
                            final DialogListClickListener listener){
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(items, checkedPosition, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onListItemClick(which);
                        // Dismissing right after the callback makes a tap final. The listener must
                        // not be null, or the tap throws.
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(buttonText, null)
                .setCancelable(cancelable)
                .show();
    }
}
