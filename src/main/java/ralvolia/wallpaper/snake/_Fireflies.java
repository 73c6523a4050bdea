/*
 * Models one glowing particle that appears at a random point, swells to a random peak, shrinks
 * back to nothing and then respawns elsewhere. Its draw methods advance motion and size at most
 * once every 62 ms but paint the chosen bitmap on every call. The screen size is static and shared
 * by all instances, so setScreenSize must run before any instance is created. loadBitmap supplies
 * the three-entry list that skin indexes.
 */
package ralvolia.wallpaper.snake;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Random;

/**
 * _Fireflies
 * Control firefly particle.
 */
class _Fireflies {

    private int x,y,size,maxSize,speed,skin;
    private boolean isStartGrow,isToRight,isDown;
    private Paint mPaint;
    private Random random;
    private long lastTime;
    /**
     * Must be positive before construction or reset, since Random.nextInt throws on a bound of
     * zero.
     */
    private static int screenWidth,screenHeight;
    private RectF rect;

    _Fireflies(){
        random = new Random();
        mPaint = new Paint();
        mPaint.setColor(Color.YELLOW);
        // Opacity is random in the range 100 to 255.
        mPaint.setAlpha(random.nextInt(156)+100);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));

        x = random.nextInt(screenWidth);
        y = random.nextInt(screenHeight);
        isStartGrow = true;
        size = 0;
        // Peak half-size is 4 to 25 px, speed is 1 or 2 px per tick, and skin picks one of three
        // bitmaps.
        maxSize = random.nextInt(22) + 4;
        isToRight = random.nextBoolean();
        isDown = random.nextBoolean();
        speed = random.nextInt(2)+1;

        rect = new RectF(x-size,y-size,x+size,y+size);
        skin = random.nextInt(3);
    }


    void draw(Canvas canvas, ArrayList<Bitmap> bmRes){
        // lastTime starts at 0, so the first call updates at once; calls between ticks redraw the
        // same rect.
        if(System.currentTimeMillis() >= lastTime) {
            this.moveX();
            this.moveY();
            this.changeSize();
            rect.set(x - size, y - size, x + size, y + size);
            lastTime = System.currentTimeMillis() + 62;
        }
        canvas.drawBitmap(bmRes.get(skin),null,rect,mPaint);
    }

    void draw(Canvas canvas, ArrayList<Bitmap> bmRes, float sensorX, float sensorY){
        if(System.currentTimeMillis() >= lastTime) {
            this.moveX();
            this.moveY();
            this.changeSize();
            // The sensor offset is only applied on update ticks, so between ticks the firefly
            // keeps the offset from the last tick.
            rect.set(x + sensorX - size, y + sensorY - size, x + sensorX + size, y + sensorY + size);
            lastTime = System.currentTimeMillis() + 62;
        }
        canvas.drawBitmap(bmRes.get(skin),null,rect,mPaint);
    }

    private int moveX(){
        if(isToRight)
            x += speed;
        else
            x -= speed;
        return x;
    }

    private int moveY(){
        if(isDown)
            y += speed;
        else
            y -= speed;
        return y;
    }

    //only small to big then big to small
    private int changeSize(){
        // Trace with maxSize 4: sizes go 1, 2, 3, 4, 3, 2, 1, 0 over eight ticks, about half a
        // second. On the turning tick the vertical direction is picked again, and the tick that
        // reaches 0 calls reset.
        if (isStartGrow) {
            if (size < maxSize) {
                size++;
            } else {
                isStartGrow = false;
                isDown = random.nextBoolean();
            }
        }

        if (!isStartGrow && size > 0) {
            size--;
        }

        if (!isStartGrow && size <= 0) {
            reset();
        }
        return size;
    }

    /**
     * Rerolls every random property; the caller's rect.set in the same tick then collapses the
     * rect to the new point at size 0.
     */
    private void reset(){
        mPaint.setAlpha(random.nextInt(156)+100);
        x = random.nextInt(screenWidth);
        y = random.nextInt(screenHeight);
        isStartGrow = true;
        size = 0;
        maxSize = random.nextInt(22) + 4;
        isToRight = random.nextBoolean();
        isDown = random.nextBoolean();
        speed = random.nextInt(2)+1;

        skin = random.nextInt(3);
    }

    static void setScreenSize(int width, int height){
        screenWidth = width;
        screenHeight = height;
    }

    static ArrayList<Bitmap> loadBitmap(Context c){
        ArrayList<Bitmap>bm = new ArrayList<>();
        // Loads resources firefly0 to firefly2, each requested at 50 by 50, matching the three
        // skin values.
        for(int i=0;i<3;i++){
            bm.add(BitmapManager.getBitmapFromResource(c,"firefly"+i,"drawable",50,50,Bitmap.Config.ARGB_8888));
        }
        return bm;
    }
}
