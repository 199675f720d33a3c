/*
 * Tests StepActivity's step counting and its accuracy toasts. The test gives Robolectric's shadow
 * SensorManager a fake step detector and pushes events straight to the registered listeners. The
 * sensor is added after create, once sensorManager exists, and before start and resume, where the
 * test expects the activity to find it. Without the sensor, the activity must show a toast
 * instead.
 */
package com.valsarix.emilmirandacmps3350lab10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StepActivityTest {
    /**
     * The same Sensor object is registered and later used to build events and accuracy calls, so
     * they match what the activity looked up.
     */
    private final Sensor stepDetector = ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR);

    private ActivityController<StepActivity> startWithStepDetector() {
        ActivityController<StepActivity> controller = Robolectric.buildActivity(StepActivity.class).create();
        // This reads the activity's sensorManager field directly, so the field must stay visible
        // to this package.
        shadowOf(controller.get().sensorManager).addSensor(stepDetector);
        return controller.start().resume();
    }

    @Test
    public void eachStepEventAddsOne() {
        ActivityController<StepActivity> controller = startWithStepDetector();
        StepActivity activity = controller.get();
        TextView count = activity.findViewById(R.id.StepTextView);
        // Each event carrying the value 1 adds exactly one, so after the third event the text
        // reads "3".
        for (int step = 1; step <= 3; step++) {
            shadowOf(activity.sensorManager).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder(stepDetector, new float[] {1}).build());
            assertEquals(String.valueOf(step), count.getText().toString());
        }
        controller.pause();
        // Pausing must unregister the activity, or steps would keep being counted in the
        // background.
        assertFalse(shadowOf(activity.sensorManager).hasListener(activity));
    }

    @Test
    public void deviceWithoutStepDetectorIsTold() {
        // No sensor is added here, so the lookup finds nothing.
        Robolectric.setupActivity(StepActivity.class);
        assertEquals("No sensor found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stepDetectorAccuracyLevelsAreAnnounced() {
        StepActivity activity = startWithStepDetector().get();
        String[] labels = {"Unreliable", "Acceptable", "Good", "Great"};
        // The levels run from UNRELIABLE (0) to ACCURACY_HIGH (3) and index labels directly, so
        // level 2 must announce "Accuracy: Good".
        for (int level = SensorManager.SENSOR_STATUS_UNRELIABLE; level <= SensorManager.SENSOR_STATUS_ACCURACY_HIGH; level++) {
            activity.onAccuracyChanged(stepDetector, level);
            assertEquals("Accuracy: " + labels[level], ShadowToast.getTextOfLatestToast());
        }
        activity.onAccuracyChanged(stepDetector, SensorManager.SENSOR_STATUS_NO_CONTACT);
        activity.onAccuracyChanged(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
        // Neither NO_CONTACT nor a non-step sensor may show a toast, so the count stays at the
        // four toasts from the loop.
        assertEquals(labels.length, ShadowToast.shownToastCount());
    }
}
