/*
 * Declares seven no-argument callbacks named after audio ad lifecycle events.
 */
package com.synorex;

public interface AdAudioListener {
    void onAdCached();

    void onAdClicked();

    void onAdClosed();

    void onAdFailed();

    void onAdFinished();

    void onAdLoaded();

    void onAdProgress();
}
