/*
 * Downloads the resource at the first given URL on a background thread into app-private storage as
 * audioads.mp3, then hands a numeric status to the controller on the UI thread. doInBackground
 * maps each outcome to one code: 0 when the body was saved, 4 for HTTP 404, 2 for a malformed URL,
 * and 3 for any other response code or exception. onPostExecute routes the code through
 * reportResult to AdController.audioAdRetrieved, and handleProgress and reportResult are protected
 * hooks a subclass can override.
 */
package com.synorex;

import android.content.Context;
import android.os.AsyncTask;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class AdAudioTask extends AsyncTask<String, Integer, Integer> {
    private final int RESULT_FAILED;
    private final int RESULT_MALFORMED_URL;
    private final int RESULT_NOT_FOUND;
    private final int RESULT_SUCCESS;
    private final String fileName;
    private AdController controller;
    private Context context;

    public AdAudioTask(AdController controller, Context context) {
        this.RESULT_SUCCESS = 0;
        this.RESULT_MALFORMED_URL = 2;
        this.RESULT_FAILED = 3;
        this.RESULT_NOT_FOUND = 4;
        this.fileName = "audioads.mp3";
        this.controller = controller;
        this.context = context;
    }

    @Override
    protected Integer doInBackground(String... strings) {
        HttpURLConnection connection = null;
        try {
            // With no argument, strings[0] throws, and the generic Exception handler turns that
            // into RESULT_FAILED.
            connection = (HttpURLConnection) new URL(strings[0]).openConnection();
            connection.setRequestMethod(AdRequest.decode(""));
            // Only the connect phase is bounded at 5000 ms; reads of the body use the connection's
            // default timeout.
            connection.setConnectTimeout(5000);
            connection.connect();
            switch (connection.getResponseCode()) {
                case HttpURLConnection.HTTP_OK:
                    InputStream input = connection.getInputStream();
                    // MODE_PRIVATE replaces any audioads.mp3 left by an earlier download rather
                    // than appending to it.
                    FileOutputStream output = this.context.openFileOutput("audioads.mp3", Context.MODE_PRIVATE);
                    byte[] buffer = new byte[128];
                    while (true) {
                        int count = input.read(buffer);
                        // read returns -1 at end of stream; the loop also stops on 0, so a read
                        // that yields no bytes ends the copy.
                        if (count <= 0) {
                            break;
                        }
                        output.write(buffer, 0, count);
                    }
                    try {
                        input.close();
                    } catch (IOException e) {
                        // a failed close of the download stream is ignored; the file is still written out
                    } finally {
                        // Sitting in finally, the flush and close of the output file run whether
                        // or not closing the input threw.
                        output.flush();
                        output.close();
                    }
                    break;
                case HttpURLConnection.HTTP_NOT_FOUND:
                    return Integer.valueOf(this.RESULT_NOT_FOUND);
                default:
                    return Integer.valueOf(this.RESULT_FAILED);
            }
            return Integer.valueOf(this.RESULT_SUCCESS);
        } catch (MalformedURLException e) {
            return Integer.valueOf(this.RESULT_MALFORMED_URL);
        } catch (IOException e) {
            return Integer.valueOf(this.RESULT_FAILED);
        } catch (Exception e) {
            return Integer.valueOf(this.RESULT_FAILED);
        } finally {
            // Runs on every path, including the early returns for 404 and other codes, so the
            // connection is always released.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        handleProgress(values);
    }

    @Override
    protected void onCancelled() {
        AdLog.d("LBAdController", AdEncryption.decode(""));
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Integer result) {
        // Reached only when the task was not cancelled; a cancelled task goes to onCancelled and
        // the controller gets no result.
        reportResult(result);
    }

    protected void handleProgress(Integer... values) {
    }

    protected void reportResult(Integer result) {
        this.controller.audioAdRetrieved(result);
    }
}
