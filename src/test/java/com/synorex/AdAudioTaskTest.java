/*
 * Runs AdAudioTask against an anonymous AdController subclass that records each code passed to
 * audioAdRetrieved. The task is given an argument that is not a URL, and the test checks that
 * exactly one code arrives.
 */
package com.synorex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdAudioTaskTest {
    @Test
    public void handsItsResultCodeToItsController() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final List<Integer> results = new ArrayList<Integer>();
        AdController controller = new AdController(context, "section") {
            @Override
            public void audioAdRetrieved(Integer result) {
                results.add(result);
            }
        };
        new AdAudioTask(controller, context).execute("no url");
        // Polls for the result. Each round drains queued main-looper work and then sleeps 10 ms,
        // stopping once a code is recorded or after 200 rounds (about 2 s). After that, the assert
        // fails on an empty list.
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // 2 is the task's code for a malformed URL.
        assertEquals(Collections.singletonList(2), results);
    }
}
