// Stands in for the Flurry SDK's module host (scrambled name com.flurry.sdk.w) that cf methods receive.
package com.flurry.sdk;

public class w {
}
