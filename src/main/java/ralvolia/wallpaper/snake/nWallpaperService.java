/*
 * Runs a live wallpaper that draws a background bitmap and a foreground bitmap, optionally shifted
 * by device tilt, plus optional fireflies. Each engine reads its settings from shared preferences.
 * It rebuilds the bitmaps, the sensor and the fireflies whenever the surface size or a setting
 * changes. Drawing runs through a Handler loop: update paints one frame and reposts itself while
 * anything animates. Visibility starts and stops that loop and the sensor listener, and onDestroy
 * tears both down along with the preference listener.
 */
package ralvolia.wallpaper.snake;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.ArrayList;

/**
 * nWallpaperService
 */
public class nWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new nEngine();
    }

    private class nEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {

        /**
         * Created with no looper argument, so update runs on the thread that built the engine.
         */
        private final Handler handler = new Handler();
        private final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                update();
            }
        };
        // Root properties
        private int fps, screenWidth, screenHeight;
        // Shared properties
        private SharedPreferences prefs;
        // Parallax properties
        private SensorManager sensorManager;
        private boolean parallaxEnable, effectEnable;
        private float sensorX, sensorY;
        // layer0 (background) properties
        private Bitmap layer0Bitmap;
        private int bgX, bgY;
        // layer1 (foreground) properties
        private Bitmap layer1Bitmap;
        private int foX, foY;
        // Firefly properties
        private ArrayList<Bitmap> fireflyBitmap;
        private ArrayList<_Fireflies> fireflies;
        private SurfaceHolder surfaceHolder;

        private nEngine(){
            surfaceHolder = getSurfaceHolder();
            prefs = getSharedPreferences("WALLPAPER_PREFS", MODE_PRIVATE);
            prefs.registerOnSharedPreferenceChangeListener(this);
        }

        private void update(){
            if(parallaxEnable) {
                // Tilt is read once per frame, so every layer uses the same offset.
                sensorX = sensorManager.getSensorX();
                sensorY = sensorManager.getSensorY();
            }
            Canvas c = surfaceHolder.lockCanvas();
            // lockCanvas can return null when the surface is not ready; the frame is skipped, but
            // the loop still reschedules.
            if(c != null){
                if(parallaxEnable) {
                    // Different factors give depth: the background moves 1.4 times the offset, the
                    // foreground 0.8 and the fireflies 0.7.
                    c.drawBitmap(layer0Bitmap, bgX + sensorX * 1.4f, bgY + sensorY * 1.4f, null);
                    c.drawBitmap(layer1Bitmap, foX + sensorX * 0.8f, foY + sensorY * 0.8f, null);
                    if(effectEnable)
                        drawFireflyParallax(c);
                } else {
                    c.drawBitmap(layer0Bitmap, bgX, bgY, null);
                    c.drawBitmap(layer1Bitmap, foX, foY, null);
                    if(effectEnable)
                        drawFirefly(c);
                }
                surfaceHolder.unlockCanvasAndPost(c);
            }

            // Schedule the next frame only when something animates
            if(parallaxEnable || effectEnable) {
                // fps is a delay in milliseconds; the default of 16 allows at most about 62 frames
                // per second. With both features off, one frame is drawn per post and the loop
                // stops.
                handler.postDelayed(runnable, fps);
            }
        }

        void drawFirefly(Canvas canvas){
            for(_Fireflies ff : fireflies)
                ff.draw(canvas,fireflyBitmap);
        }

        void drawFireflyParallax(Canvas canvas){
            for(_Fireflies ff : fireflies)
                ff.draw(canvas,fireflyBitmap,sensorX*0.7f,sensorY*0.7f);
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            this.screenWidth = width;
            this.screenHeight = height;
            updateVariable();
            // updateVariable must run first because setData reads effectEnable.
            setData();

            if (parallaxEnable) sensorManager.registerSensor();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if(visible) {
                // Draws at once and restarts the frame loop on becoming visible; hiding cancels
                // any pending frame and releases the sensor.
                handler.post(runnable);
                if (parallaxEnable) sensorManager.registerSensor();
            } else {
                handler.removeCallbacks(runnable);
                if (sensorManager != null) sensorManager.unRegisterSensor();
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            prefs.unregisterOnSharedPreferenceChangeListener(this);
            handler.removeCallbacks(runnable);
            if (sensorManager != null) sensorManager.unRegisterSensor();
        }

        void updateVariable(){
            // Delay between frames in milliseconds
            fps = prefs.getInt("FPS",16);
            parallaxEnable = prefs.getBoolean("PARALLAX_ENABLE",true);
            effectEnable = prefs.getBoolean("FIREFLY_ENABLE",true);
        }

        void setData(){
            // Release the previous sensor listener before creating a new one
            if (sensorManager != null) sensorManager.unRegisterSensor();
            sensorManager = new SensorManager(nWallpaperService.this);

            layer0Bitmap = BitmapManager.getBitmapFromResource(nWallpaperService.this,
                    "layer0","drawable",screenWidth+300,screenHeight+300, Bitmap.Config.ARGB_8888);
            // The background is requested 300 px larger than the screen and then centred. With a
            // 1080 px screen and a 1380 px bitmap, bgX is -150, leaving 150 px on each side for
            // tilt. At the default level of 10, a full 9.8 m/s² tilt averages 98, and 98 times 1.4
            // is about 137 px, within that margin.
            bgX = screenWidth /2-layer0Bitmap.getWidth()/2;
            bgY = screenHeight /2-layer0Bitmap.getHeight()/2;

            layer1Bitmap = BitmapManager.getBitmapFromResource(nWallpaperService.this,
                    "layer1","drawable",screenWidth+150,screenHeight+150, Bitmap.Config.ARGB_8888);
            // The foreground is 150 px larger, so centring leaves 75 px on each side for its
            // smaller 0.8 shift.
            foX = screenWidth /2-layer1Bitmap.getWidth()/2;
            foY = screenHeight /2-layer1Bitmap.getHeight()/2;

            if(effectEnable) {
                // The screen size is set before the fireflies are created, because their
                // constructor places them at random within it; 30 new fireflies replace any
                // previous ones.
                _Fireflies.setScreenSize(screenWidth, screenHeight);
                fireflyBitmap = _Fireflies.loadBitmap(nWallpaperService.this);
                fireflies = new ArrayList<>();
                for (int i = 0; i < 30; i++)
                    fireflies.add(new _Fireflies());
            }
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Any preference change rebuilds the bitmaps, the sensor and the fireflies, not just
            // the setting that changed.
            updateVariable();
            setData();
        }

    }

}
