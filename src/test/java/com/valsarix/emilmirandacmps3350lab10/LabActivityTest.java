/*
 * Checks LabActivity under Robolectric in two ways: the name button fills HWTextView and shows a
 * toast, and a downward drag ends the process with exit code 0. A drag counts only when it covers
 * at least half the display height and drifts at most 50 px sideways. Each drag installs a
 * SecurityManager that turns System.exit into an exception, and removes it again afterwards.
 */
package com.valsarix.emilmirandacmps3350lab10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LabActivityTest {
    private final LabActivity activity = Robolectric.setupActivity(LabActivity.class);

    @Test
    public void nameButtonShowsNameAndToast() {
        TextView name = activity.findViewById(R.id.HWTextView);
        // The layout's button, beside HWTextView, calls buttonClick.
        ((ViewGroup) name.getParent()).getChildAt(1).performClick();
        assertEquals("Jane Doe", name.getText().toString());
        assertEquals("Jane Doe's app", ShadowToast.getTextOfLatestToast());
    }

    /** Answers whether a drag by (dx, dy) runs System.exit(0). */
    private boolean exitsOnDrag(float dx, float dy) {
        System.setSecurityManager(new SecurityManager() {
            // An empty override lets every other permission check pass, so only exiting is
            // intercepted.
            public void checkPermission(Permission perm) {
            }
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // Every drag starts at (200, 150), so dy is the downward distance and dx the sideways
            // drift.
            activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 150, 0));
            activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 200 + dx, 150 + dy, 0));
            return false;
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
            return true;
        } finally {
            // This runs even when the assertion fails, so later code can exit normally again.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void downwardSwipeOfHalfTheHeightWithin50pxExits() {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        // For an 800 px display, a drag of (50, 400) exits and (0, 399) does not, while (±51, 400)
        // fails on drift; an odd height such as 801 halves to 400 by integer division.
        assertTrue(exitsOnDrag(50, size.y / 2));
        assertFalse(exitsOnDrag(0, size.y / 2 - 1));
        assertFalse(exitsOnDrag(51, size.y / 2));
        assertFalse(exitsOnDrag(-51, size.y / 2));
    }
}
