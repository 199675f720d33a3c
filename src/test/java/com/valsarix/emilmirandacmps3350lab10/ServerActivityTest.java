/*
 * Drives ServerActivity against a file written under ODIN_DIR, or deleted from it, which stands in
 * for the Odin response. Each tap starts a background fetch thread. The helper joins that thread
 * and then flushes the main looper, so the UI updates it posted are applied before the assertions.
 * The first successful tap only stores the response, relabels the button and shows a toast. A
 * later tap displays the text.
 */
package com.valsarix.emilmirandacmps3350lab10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServerActivityTest {
    /**
     * ODIN_DIR must be set; if getenv returns null, Path.of throws a NullPointerException while
     * the test instance is built.
     */
    private final Path served = Path.of(System.getenv("ODIN_DIR"), "www/3350/lab10/server.txt");
    private final ServerActivity activity = Robolectric.setupActivity(ServerActivity.class);
    private final TextView text = activity.findViewById(R.id.OdinTextView);
    private final Button button = activity.findViewById(R.id.OdinButton);

    /** Taps, joins the fetch thread, then runs what it posted. */
    private void tapAndWait() throws InterruptedException {
        // Any thread present after the click but missing from this snapshot is treated as the
        // fetch thread and joined, for up to 10 s each.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        button.performClick();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread)) {
                thread.join(10000);
            }
        }
        // Runs the Runnables the fetch thread posted to the main looper, which is where the text,
        // label and toast change.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fetchedTextIsShownOnTheNextTap() throws Exception {
        Files.createDirectories(served.getParent());
        Files.writeString(served, "Odin says\nhello there\n");
        tapAndWait();
        assertEquals("Contacting Odin...", text.getText().toString());
        assertEquals("Show Odin Output", button.getText().toString());
        assertEquals("Odin response returned. Press button again to see output", ShadowToast.getTextOfLatestToast());
        tapAndWait();
        // Each newline becomes a space, the trailing one included: "Odin says\nhello there\n"
        // turns into "Odin says hello there ".
        assertEquals("Odin says hello there ", text.getText().toString());
        tapAndWait();
        assertEquals("Odin says hello there ", text.getText().toString());
    }

    @Test
    public void nothingChangesWhenOdinHasNoFile() throws Exception {
        // With the file gone the fetch brings back no response, so the label, text and toast must
        // all stay as they were.
        Files.deleteIfExists(served);
        tapAndWait();
        assertEquals("Contacting Odin...", text.getText().toString());
        assertEquals("Contact Odin", button.getText().toString());
        assertNull(ShadowToast.getLatestToast());
    }
}
