/*
 * Turns accelerometer readings into smoothed, scaled tilt offsets. Android delivers each reading
 * to onSensorChanged once the listener is registered; the X and Y values are multiplied by their
 * level, pushed into a nine-sample rolling window and averaged, and the getters return the latest
 * averages. The owner registers and unregisters the listener to start and stop updates.
 */
package ralvolia.wallpaper.snake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * SensorManager
 * Control sensor and calculate sensors value.
 */
class SensorManager implements SensorEventListener {
    private android.hardware.SensorManager mSensorManager;
    private Sensor moveSensor;
    private float sensorX,sensorY;
    private int sensorXLevel,sensorYLevel;
    private static final int MAX_SAMPLE_SIZE = 9;
    /**
     * Two windows, index 0 for X and index 1 for Y; each holds at most MAX_SAMPLE_SIZE scaled
     * samples, oldest first.
     */
    private List<Float>[] rollingAverage;

    SensorManager(Context context){
        mSensorManager = (android.hardware.SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        moveSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        registerSensor();
        // Default gain: an averaged reading of 1.0 m/s² becomes an offset of 10.
        sensorXLevel = 10;
        sensorYLevel = 10;

        rollingAverage = new List[2];
        rollingAverage[0] = new ArrayList<>();
        rollingAverage[1] = new ArrayList<>();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER){
            // Scaling happens before averaging, so after a level change the offset only fully
            // reflects the new level once nine newer readings have replaced the old samples.
            rollingAverage[0] = roll(rollingAverage[0], event.values[0]* sensorXLevel);
            rollingAverage[1] = roll(rollingAverage[1], event.values[1]* sensorYLevel);
            sensorX = averageList(rollingAverage[0]);
            sensorY = averageList(rollingAverage[1]);
        }
    }

    /**
     * Drops the oldest sample once the window is full, so it never grows past nine; the same list
     * is changed in place and returned.
     */
    private List<Float> roll(List<Float> list, float newMember){
        if (list.size() == MAX_SAMPLE_SIZE) {
            list.remove(0);
        }
        list.add(newMember);

        return list;
    }

    /**
     * Arithmetic mean; onSensorChanged always adds a sample first, so the list is never empty
     * here. With samples 10, 20 and 30 it returns 20.
     */
    private float averageList(List<Float> tallyUp){
        float total = 0;
        for (float item : tallyUp) {
            total += item;
        }
        return total/tallyUp.size();
    }

    void setXLevel(int XLevel){
        this.sensorXLevel = XLevel;
    }

    void setYLevel(int YLevel){
        this.sensorYLevel = YLevel;
    }

    float getSensorX() {
        return this.sensorX;
    }

    float getSensorY() {
        // Returns the averaged Y with its sign flipped, so a window averaging 50 yields -50.
        return -this.sensorY;
    }

    void registerSensor(){
        mSensorManager.registerListener(this, moveSensor, android.hardware.SensorManager.SENSOR_DELAY_UI);
    }
    void unRegisterSensor(){
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        //reserve use.
    }

    private static final float ALPHA = 0.8f;
    private float[] mFilter = new float[2];

    private float[] filter(SensorEvent event) {
        // Isolate the force of gravity with the low-pass filter.
        final float x = 0.7f;
        mFilter[0] = x * mFilter[0] + (1 - x) * event.values[0];
        mFilter[1] = x * mFilter[1] + (1 - x) * event.values[1];
        return mFilter;
    }

    private float[] lowPass(float[] input, float[] output) {
        // Smoothing technique: low-pass filter
        if ( output == null ){
            return input;
        }

        for ( int i=0; i <2; i++ ) {
            output[i] = ALPHA * output[i] + (1 - ALPHA) * input[i];
        }
        return output;
    }
}
