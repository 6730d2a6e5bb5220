// Stands in for Leadbolt's AdRequest (com.synorex.AdRequest), only its decode: the hidden strings stay
// hidden, decode hands each back as it is given.
package com.synorex;

public final class AdRequest {
    private AdRequest() {
    }

    public static String decode(String hidden) {
        return hidden;
    }
}
