/*
 * Counts the events reported by the device's step detector and shows the running total, with a
 * toast whenever the sensor reports a change in accuracy. The listener is registered in onResume
 * and removed in onPause, so events arrive only while the activity is in the foreground, and steps
 * taken while it is paused are not counted. onCreate resets the counter and gets the SensorManager
 * that both lifecycle methods rely on.
 */
package com.valsarix.emilmirandacmps3350lab10;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

public class StepActivity extends AppCompatActivity implements SensorEventListener {
    SensorManager sensorManager;
    TextView stepCounter;
    Sensor stepSensor;
    /**
     * Goes up by one per step-detector event. It restarts from 0 whenever onCreate runs on a new
     * instance.
     */
    int steps;

    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        stepCounter = findViewById(R.id.StepTextView);
        steps = 0;
    }

    public void onResume(){
        super.onResume();
        // The sensor is looked up on every resume. On a device without one, the "No sensor found"
        // toast appears each time the activity returns to the foreground.
        stepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        if(stepSensor != null){
            sensorManager.registerListener(this, stepSensor, SensorManager.SENSOR_DELAY_UI);
        }
        else{
            Toast.makeText(getBaseContext(), "No sensor found", Toast.LENGTH_SHORT).show();
        }
    }

    protected void onPause(){
        super.onPause();
        // Removes this listener from every sensor it was registered for. This also covers the case
        // where nothing was registered.
        sensorManager.unregisterListener(this);
    }


    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
            // Pre-increment, so the first event shows 1 rather than 0.
            stepCounter.setText(String.valueOf(++steps));
        }
    }

    public void onAccuracyChanged(Sensor sensor, int i) {
        // Compares the reference with the sensor found at the last onResume. Status values not
        // listed in the switch produce no toast.
        if(sensor == stepSensor){
            switch(i){
                case SensorManager.SENSOR_STATUS_UNRELIABLE:
                    Toast.makeText(getApplicationContext(), "Accuracy: Unreliable", Toast.LENGTH_LONG).show();
                    break;
                case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
                    Toast.makeText(getApplicationContext(), "Accuracy: Acceptable", Toast.LENGTH_LONG).show();
                    break;
                case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
                    Toast.makeText(getApplicationContext(), "Accuracy: Good", Toast.LENGTH_LONG).show();
                    break;
                case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
                    Toast.makeText(getApplicationContext(), "Accuracy: Great", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }


}
