// Stands in for Leadbolt's AdDefines (com.synorex.AdDefines), only its decode: the hidden strings stay
// hidden, decode hands each back as it is given.
package com.synorex;

public final class AdDefines {
    private AdDefines() {
    }

    public static String decode(String hidden) {
        return hidden;
    }
}
