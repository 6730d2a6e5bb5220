// Stands in for the AppBrain SDK's ad source (com.appbrain.model.AdSource): where the ad screen was
// opened from.
package com.appbrain.model;

public enum AdSource {
  INTERSTITIAL, MAYBE_INTERSTITIAL, OFFERWALL
}
