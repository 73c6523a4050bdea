/*
 * Draws a fixed lock-screen message from resources in white with a soft shadow, at a position
 * computed once from its measured bounds.
 */
package ralvolia.wallpaper.snake;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * _LockEffect
 * Draw text when lock screen.
 */
class _LockEffect{
    private String text;
    private int x,y;
    private Paint paint;
    _LockEffect(Context c, int screenWidth, int screenHeight){
        text = c.getString(R.string.lock_text);
        Rect bounds = new Rect();

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(32f);
        paint.setShadowLayer(2.0f, 2.0f, 2.0f, Color.parseColor("#90000000"));
        paint.setAntiAlias(true);
        paint.getTextBounds(text,0,text.length(),bounds);

        int textWidth = bounds.width();
        int textHeight = bounds.height();

        // x is the left edge and y the baseline passed to drawText; with a 1080 px wide screen and
        // 200 px wide text, x is 440.
        x = screenWidth/2 - textWidth/2;
        y = screenHeight/2 - textHeight/2;
    }

    void draw(Canvas canvas){
        canvas.drawText(text, x, y, paint);
    }

}
