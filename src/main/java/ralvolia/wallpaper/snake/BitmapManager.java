/*
 * Sizes and loads drawable images. scaleNewBounds fills in a missing width or height so the aspect
 * ratio holds. getBitmapFromResource decodes a resource found by name and stretches it to the
 * given size, so the two together fit an image to one known side.
 */
package ralvolia.wallpaper.snake;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * BitmapManager
 * Scale bounds and load bitmaps from resources.
 */
class BitmapManager {

    /**
     * Returns {width, height} of the new bounds. A zero target is worked out from the other one,
     * keeping width:height; for example 1024×500 to a width of 1080 gives a height of 527.
     */
    static int[] scaleNewBounds(int width, int height, int newWidth, int newHeight){
        // Only one side is worked out. When both targets are 0, this branch gives {0, 0}; when
        // both are set, they come back unchanged. The source side used as divisor must not be 0.
        // Integer division truncates, so 527.3 becomes 527.
        if (newHeight == 0){
            newHeight = height * newWidth / width;
        } else if (newWidth == 0){
            newWidth = width * newHeight / height;
        }
        return new int[]{newWidth, newHeight};
    }

    /**
     * Loads the resource found by name and type, scaled to exactly width × height.
     */
    static Bitmap getBitmapFromResource(Context context, String name, String defType,
                                        int width, int height, Bitmap.Config config){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                AppManager.getResource(context, defType, name), options);
        // The size is forced, not fitted, so a width and height off the source's ratio stretch the
        // image. true asks for filtered scaling.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
