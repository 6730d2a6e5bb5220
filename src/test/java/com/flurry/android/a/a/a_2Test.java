/*
 * Robolectric test of a_2. It checks that a_2.a() returns the same object on repeated calls, and
 * that a second a(...) call with a fresh w and the same context leaves the object returned by b()
 * unchanged.
 */
package com.flurry.android.a.a;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import com.flurry.sdk.h;
import com.flurry.sdk.w;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class a_2Test {
    @Test
    public void isOneInstanceAndMakesItsHOnce() {
        Context context = RuntimeEnvironment.getApplication();
        a_2 module = a_2.a();
        assertSame(module, a_2.a());
        module.a(new w(), context);
        h first = module.b();
        assertNotNull(first);
        module.a(new w(), context);
        assertSame(first, a_2.a().b());
    }
}
