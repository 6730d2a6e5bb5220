// Stands in for the AppBrain ad SDK's entry point: hands out its one ad service.
package com.appbrain;

public final class AppBrain {
  private static final AdService ADS = new AdService();

  private AppBrain() {
  }

  public static AdService getAds() {
    return ADS;
  }
}
