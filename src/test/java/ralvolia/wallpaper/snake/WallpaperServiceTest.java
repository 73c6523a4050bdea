/*
 * Runs nWallpaperService's engine against a fake surface and a Robolectric accelerometer. The
 * surface draws into a 100×200 bitmap. The tests check frame timing, layer and firefly pixels,
 * sensor registration, and the engine's response to settings written by MainActivity. The main
 * looper's clock only moves through idleFor, so each frame appears exactly when its delay is due.
 * The last test checks the app's own SensorManager, which averages recent accelerometer readings.
 */
package ralvolia.wallpaper.snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.service.wallpaper.WallpaperService;
import android.os.Looper;

import com.android.internal.view.BaseSurfaceHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class WallpaperServiceTest {
    /**
     * The two opaque colours expected from the background layers. count compares pixels to them
     * exactly.
     */
    private static final int LAYER0 = 0xFF0D1B2A, LAYER1 = 0xFF2E7D32;
    private final Context context = RuntimeEnvironment.getApplication();
    private ShadowSensorManager sensors;
    private Sensor accelerometer;

    /** A surface whose canvas draws into a bitmap, counting the frames. */
    static class BitmapHolder extends BaseSurfaceHolder {
        /**
         * Every lockCanvas returns a new canvas on this same bitmap, so the bitmap always holds
         * the latest frame.
         */
        final Bitmap bitmap = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        /**
         * Counts lockCanvas calls, one per frame drawn.
         */
        int frames;

        @Override public void onUpdateSurface() {}
        @Override public void onRelayoutContainer() {}
        /**
         * Always allowing the lock lets the engine draw without a real surface.
         */
        @Override public boolean onAllowLockCanvas() { return true; }
        @Override public Canvas lockCanvas() { frames++; return new Canvas(bitmap); }
        @Override public void unlockCanvasAndPost(Canvas canvas) {}
        @Override public void setKeepScreenOn(boolean screenOn) {}
        @Override public boolean isCreating() { return false; }
    }

    @Before
    public void addAccelerometer() {
        // The accelerometer is added before any engine starts, so there is a sensor to register a
        // listener on. The shadow also exposes the registered listeners.
        sensors = shadowOf((android.hardware.SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
    }

    private void accelerate(float x, float y) {
        // Z is 0, and every reading uses the same timestamp.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{x, y, 0}).setTimestamp(1).build());
    }

    private static void idle(long millis) {
        // idleFor moves the looper clock forward and runs every task that falls due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the engine as Android does, on a 100×200 surface that the holder draws. */
    private static WallpaperService.Engine startEngine(BitmapHolder holder) {
        WallpaperService.Engine engine = Robolectric.setupService(nWallpaperService.class).onCreateEngine();
        // Reflection puts the holder into the engine's surfaceHolder field, so frames go to the
        // bitmap.
        ReflectionHelpers.setField(engine, "surfaceHolder", holder);
        // The given size matches the bitmap, so the pixel rows in the assertions line up.
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 100, 200);
        engine.onVisibilityChanged(true);
        // idle(0) runs the first frame posted on becoming visible, so frames is 1 on return.
        idle(0);
        return engine;
    }

    /** Pixels of a colour, in row y or (y < 0) in the whole frame; fireflies count as red above 0x60. */
    private static int count(Bitmap bitmap, int y, int color) {
        int n = 0;
        // y < 0 widens the range to every row; otherwise it is the single row y.
        for (int row = Math.max(y, 0); row <= (y < 0 ? bitmap.getHeight() - 1 : y); row++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int pixel = bitmap.getPixel(x, row);
                // A colour of 0 switches to the firefly test: any pixel with red above 0x60,
                // whatever its other channels.
                if (color == 0 ? Color.red(pixel) > 0x60 : pixel == color) n++;
            }
        }
        return n;
    }

    @Test
    public void framesDrawLayersAndFirefliesEveryFpsShiftedBySensorUntilHidden() {
        // 50 ms between frames.
        MainActivityTest.prefs(context).edit().putInt("FPS", 50).commit();
        BitmapHolder holder = new BitmapHolder();
        WallpaperService.Engine engine = startEngine(holder);
        assertEquals(1, holder.frames);
        // More than 5000 of the 20000 pixels for each layer.
        assertTrue(count(holder.bitmap, -1, LAYER0) > 5000);
        assertTrue(count(holder.bitmap, -1, LAYER1) > 5000);
        assertTrue(count(holder.bitmap, -1, 0) > 0);
        // layer1 (250×350, its top half clear) is centred at y = -75, so its green starts at y = 100.
        assertTrue(count(holder.bitmap, 120, LAYER1) > 50);

        accelerate(0, -5);
        // At 49 ms the next frame is not yet due; at 50 ms it is drawn.
        idle(49);
        assertEquals(1, holder.frames);
        idle(1);
        assertEquals(2, holder.frames);
        // Y -5 gives sensorY 50: layer1 moves down 40 px.
        assertEquals(0, count(holder.bitmap, 120, LAYER1));

        engine.onVisibilityChanged(false);
        // Hiding the engine removes the sensor listener.
        assertTrue(sensors.getListeners().isEmpty());
        idle(200);
        // No frames are drawn while hidden.
        assertEquals(2, holder.frames);
        engine.onVisibilityChanged(true);
        // Showing the engine again draws one frame at once.
        idle(0);
        engine.onDestroy();
        idle(200);
        // After destroy, no further frame is drawn.
        assertEquals(3, holder.frames);
        assertTrue(sensors.getListeners().isEmpty());
        // A destroyed engine no longer reloads on a settings change, so the sensor stays off.
        MainActivityTest.prefs(context).edit().putInt("FPS", 33).commit();
        assertTrue(sensors.getListeners().isEmpty());
    }

    @Test
    public void settingsChangeFromTheScreenReachesTheRunningEngine() {
        BitmapHolder holder = new BitmapHolder();
        WallpaperService.Engine engine = startEngine(holder);
        // With default settings the fireflies are drawn.
        assertTrue(count(holder.bitmap, -1, 0) > 0);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivityTest.row(screen.get(), 3).performClick();
        MainActivityTest.row(screen.get(), 4).performClick();
        // Pausing the screen stores both switches as off in WALLPAPER_PREFS, which the running
        // engine reloads.
        screen.pause();
        // 16 ms is enough for the next frame to be drawn with the new settings.
        idle(16);
        // No firefly pixels remain once fireflies are off.
        assertEquals(0, count(holder.bitmap, -1, 0));
        // With parallax off, hiding still stops the sensor that the reload started.
        engine.onVisibilityChanged(false);
        assertTrue(sensors.getListeners().isEmpty());
    }

    @Test
    public void sensorGivesMeanOfLastNineReadingsTimesTenWithYFlipped() {
        // The app's own SensorManager, not android.hardware's; it listens to the shadow
        // accelerometer.
        SensorManager sensor = new SensorManager(context);
        for (int i = 1; i <= 10; i++) {
            // Ten readings, 1 to 10, on both axes.
            accelerate(i, i);
        }
        // Only the last nine count: (2 + … + 10) / 9 = 6, and times 10 that gives 60. Y is
        // negated, giving -60.
        assertEquals(60f, sensor.getSensorX(), 0.001f);
        assertEquals(-60f, sensor.getSensorY(), 0.001f);
    }
}
