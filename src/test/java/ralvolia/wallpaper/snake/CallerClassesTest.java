/*
 * Builds package classes one at a time and checks what they produce. PurchaseManager runs against
 * the billing stub, which answers through the main looper. The other checks cover the CustomToast
 * layout, the rows of three colour list adapters and the pixels _LockEffect draws. Every check
 * reads views or pixels, so results depend on the app's layouts and resources.
 */
package ralvolia.wallpaper.snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The classes that a caller in the package uses: billing, the top toast, colour adapters, lock text. */
@RunWith(RobolectricTestRunner.class)
public class CallerClassesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The cast fails with ClassCastException if the background is not a plain colour drawable.
     */
    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static TextView toastText() {
        // Reads the text view inside the latest toast's custom layout. Both the purchase failure
        // message and CustomToast are expected to use that layout.
        return ShadowToast.getLatestToast().getView().findViewById(R.id.text_view);
    }

    @Test
    public void purchaseManagerReadsStoredFlagThenStoresUnpaidAndToastsFailedPurchase() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SharedPreferences versionPrefs = activity.getSharedPreferences("VERSION_PREFS", Context.MODE_PRIVATE);
        // commit writes at once, so the new PurchaseManager sees the flag as stored true.
        versionPrefs.edit().putBoolean("IS_PRO_USER", true).commit();
        PurchaseManager purchaseManager = new PurchaseManager(activity);
        // The flag is read at construction, before the stub's setup and inventory answers have run
        // on the looper.
        assertTrue(purchaseManager.isProVersion());

        // Running the looper delivers setup success and an empty inventory, and PurchaseManager
        // then stores false. The next read defaults to true, so only a written false can pass.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(versionPrefs.getBoolean("IS_PRO_USER", true));
        assertFalse(purchaseManager.isProVersion());

        purchaseManager.launchPurchase();
        // The stub posts the purchase failure, so the toast appears only after the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.purchase_failed_alert), toastText().getText().toString());
        // The stub claims no activity result for any request code, 1001 included.
        assertFalse(purchaseManager.isHandleActivityResult(1001, Activity.RESULT_OK, null));
        purchaseManager.disposeHelper();
    }

    @Test
    public void customToastIsPinnedToTopWithIconTextAndColours() {
        CustomToast customToast = new CustomToast(context);
        customToast.setIcon(R.drawable.ic_error);
        customToast.setText("Saved");
        customToast.setTextColor(Color.BLACK);
        customToast.setBgColor(Color.YELLOW);
        customToast.showToast();
        Toast toast = ShadowToast.getLatestToast();
        // The toast sits at the top and spans the screen width.
        assertEquals(Gravity.TOP | Gravity.FILL_HORIZONTAL, toast.getGravity());
        assertEquals("Saved", toastText().getText().toString());
        assertEquals(Color.BLACK, toastText().getCurrentTextColor());
        assertEquals(Color.YELLOW, background(toast.getView()));
        // Setting an icon must make the image view visible.
        assertEquals(View.VISIBLE, toast.getView().findViewById(R.id.image_view).getVisibility());
    }

    @Test
    public void colourAdaptersGiveSwatchesLabelsAndTheCheckedRow() {
        ListView parent = new ListView(context);
        // A null convertView makes getView inflate a fresh row. Position 1 is both the colour
        // shown and the checked index.
        View row = new CustomBgColorAdapter(context, 1, new int[]{Color.RED, Color.BLUE}).getView(1, null, parent);
        assertEquals(Color.BLUE, background(row.findViewById(R.id.preview_color)));
        assertTrue(((RadioButton) row.findViewById(R.id.check_radio_button)).isChecked());

        // One flag per row marks which palette row is checked.
        CustomColorPaletteAdapter palette = new CustomColorPaletteAdapter(context, new boolean[]{false, true});
        row = palette.getView(1, null, parent);
        String[] set1 = context.getResources().getStringArray(R.array.set1);
        // Row 1 is expected to take its swatches from the set1 array, so its sixth swatch comes
        // from index 5.
        assertEquals(Color.parseColor(set1[5]), background(row.findViewById(R.id.preview_color6)));
        assertTrue(((RadioButton) row.findViewById(R.id.check_radio_button)).isChecked());
        assertFalse(((RadioButton) palette.getView(0, null, parent).findViewById(R.id.check_radio_button)).isChecked());

        // The stored colour has an alpha of 0x80.
        row = new CustomCustomizingColorSetAdapter(context, new String[]{"Head"}, new int[]{0x80FF8800})
                .getView(0, null, parent);
        assertEquals("Head", ((TextView) row.findViewById(R.id.text)).getText().toString());
        // The swatch is drawn opaque: the alpha byte becomes FF while the RGB part stays.
        assertEquals(0xFFFF8800, background(row.findViewById(R.id.color_view)));
    }

    /**
     * Native graphics mode makes the canvas really rasterise the text into the bitmap, so its
     * pixels can be counted.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void lockEffectDrawsTheLockTextCentred() {
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        // The effect is sized to the 400×200 bitmap it draws on.
        new _LockEffect(context, 400, 200).draw(new Canvas(bitmap));
        int left = 400, right = -1;
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 200; y++) {
                // A red channel above 200 marks a text pixel. left and right track the outermost
                // columns that hold one.
                if (Color.red(bitmap.getPixel(x, y)) > 200) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
            }
        }
        // The text must span more than 100 px.
        assertTrue(right - left > 100);
        // Its midpoint must fall within 4 px of 200, half the width.
        assertEquals(200, (left + right) / 2, 4);
    }
}
