// Stands in for Leadbolt's ad controller (com.synorex.AdController): there is no ad network, so
// loadAd shows nothing; audioAdRetrieved logs the result code an AdAudioTask hands it.
package com.synorex;

import android.content.Context;

public class AdController {
    private final String sectionId;

    public AdController(Context context, String sectionId) {
        this.sectionId = sectionId;
    }

    public void loadAd() {
        AdLog.d("LBAdController", "no ad network for section " + sectionId);
    }

    public void audioAdRetrieved(Integer result) {
        AdLog.d("LBAdController", "audio ad result " + result + " for section " + sectionId);
    }
}
