/*
 * Exercises MyUncaughtExceptionHandler. One crash produces exactly one form POST, which StubServer
 * captures, and then the same thread and throwable are passed to the handler given to the
 * constructor. The form carries the device's ANDROID_ID, the exception's class and message,
 * package, version and SDK fields, and a formatted stack trace that includes the cause chain.
 */
package de.dorrodex.android.easyphotoeditor.helper;

import static org.junit.Assert.*;

import android.content.Context;
import android.provider.Settings.Secure;

import java.io.IOException;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
	@Test
	public void crashIsReportedThenHandedOn() {
		StubServer.start();
		// Reset clears any posts made earlier, so a count of 1 below means this crash alone.
		StubServer.reset();
		Context app = RuntimeEnvironment.getApplication();
		// the app installs the reporter at start
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof MyUncaughtExceptionHandler);
		// Sets a known ANDROID_ID so the form field can be compared.
		Secure.putString(app.getContentResolver(), Secure.ANDROID_ID, "a1b2c3");
		final Object[] handedOn = new Object[2];
		// The lambda records what is handed on, so the test can prove the pass-through.
		MyUncaughtExceptionHandler handler = new MyUncaughtExceptionHandler(app, (t, e) -> {
			handedOn[0] = t;
			handedOn[1] = e;
		});
		// The IOException cause is there to check the Caused by line in the trace.
		Throwable crash = new IllegalStateException("boom", new IOException("disk full"));
		// The posts are read right after the call returns, so the report must be sent before
		// uncaughtException returns.
		handler.uncaughtException(Thread.currentThread(), crash);

		assertSame(Thread.currentThread(), handedOn[0]);
		assertSame(crash, handedOn[1]);
		assertEquals(1, StubServer.posts().size());
		StubServer.Post post = StubServer.posts().get(0);
		assertEquals("crashreports.example /android/exception.php", post.host + " " + post.path);
		Map<String, String> form = post.form;
		assertEquals("a1b2c3", form.get("android_id"));
		assertEquals("java.lang.IllegalStateException", form.get("class"));
		assertEquals("boom", form.get("message"));
		assertEquals("de.dorrodex.android.easyphotoeditor.helper", form.get("package"));
		assertEquals("1.0", form.get("appversion"));
		assertEquals("35", form.get("sdk"));
		String trace = form.get("stacktrace");
		// The first frame is this test method, written as class/method followed by its line; lines
		// are joined with CRLF, and each cause is indented five spaces with its class and message
		// separated by a space.
		assertTrue(trace, trace.startsWith(getClass().getName() + "/crashIsReportedThenHandedOn (Zeile: "));
		assertTrue(trace, trace.contains("\r\n     Caused by: java.io.IOException disk full\r\n"));
	}
}
