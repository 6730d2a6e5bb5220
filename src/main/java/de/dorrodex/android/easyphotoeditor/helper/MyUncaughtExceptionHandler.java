/*
 * A crash reporter installed as a thread's uncaught-exception handler, wrapping the handler that
 * was there before. It posts a form-encoded report of the throwable to a fixed HTTP endpoint and
 * then always passes the throwable on to the previous handler. The report carries the device's
 * Android ID, a text stack trace with one level of cause, the exception class and message, the
 * package, the app version name and the SDK level. Any failure while reporting is swallowed, so
 * normal crash handling still happens.
 */
package de.dorrodex.android.easyphotoeditor.helper;

import android.content.Context;
import android.os.Build;
import android.provider.Settings.Secure;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class MyUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private Context context;
    /**
     * This field must not be null: the finally block calls it unconditionally, and a null would
     * throw from inside crash handling.
     */
    private Thread.UncaughtExceptionHandler previousHandler;

    public MyUncaughtExceptionHandler(Context context, Thread.UncaughtExceptionHandler previousHandler) {
        this.context = context;
        this.previousHandler = previousHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Runs synchronously on the crashing thread, so the previous handler is reached only after
        // the request completes or fails.
        try {
            DefaultHttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost("http://crashreports.example/android/exception.php");
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("android_id", Secure.getString(
                    this.context.getContentResolver(), Secure.ANDROID_ID)));
            StringBuilder builder = new StringBuilder();
            // Each frame becomes one "class/method (Zeile: n)" line ending in CRLF. Only the
            // direct cause is appended, not deeper causes.
            for (StackTraceElement element : ex.getStackTrace()) {
                builder.append(element.getClassName() + "/" + element.getMethodName() + " (Zeile: "
                        + element.getLineNumber() + ")" + "\r\n");
            }
            if (ex.getCause() != null) {
                Throwable cause = ex.getCause();
                builder.append("     Caused by: " + cause.getClass().getName() + " "
                        + cause.getLocalizedMessage() + "\r\n");
                for (StackTraceElement element : cause.getStackTrace()) {
                    builder.append(element.getClassName() + "/" + element.getMethodName()
                            + " (Zeile: " + element.getLineNumber() + ")" + "\r\n");
                }
            }
            nameValuePairs.add(new BasicNameValuePair("stacktrace", builder.toString()));
            nameValuePairs.add(new BasicNameValuePair("class", ex.getClass().getName()));
            nameValuePairs.add(new BasicNameValuePair("message", ex.getLocalizedMessage()));
            // This is the package of the handler class itself, not the application's package name.
            nameValuePairs.add(new BasicNameValuePair("package", this.getClass().getPackage().getName()));
            nameValuePairs.add(new BasicNameValuePair("appversion", context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName));
            // Build.VERSION.SDK is the API level as a string.
            nameValuePairs.add(new BasicNameValuePair("sdk", Build.VERSION.SDK));
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = client.execute(post);
            BufferedReader buf = new BufferedReader(new InputStreamReader(response.getEntity()
                    .getContent()));
            StringBuilder responseBuilder = new StringBuilder();
            String line;
            // Reads the response body to its end before the request is finished.
            while ((line = buf.readLine()) != null) {
                responseBuilder.append(line);
            }
            responseBuilder.toString().trim();
        } catch (Exception e) {
            // Failing to send the report is ignored
        } finally {
            // Placed in finally, so the original handler runs whether or not the report was sent.
            this.previousHandler.uncaughtException(thread, ex);
        }
    }
}
