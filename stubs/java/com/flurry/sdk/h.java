// Stands in for the Flurry SDK's ads part (scrambled name com.flurry.sdk.h) made by com.flurry.android.a.a.a_2.
package com.flurry.sdk;

public class h {
}
