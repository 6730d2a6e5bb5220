// Stands in for Leadbolt's AdEncryption (com.synorex.AdEncryption), only its decode: the hidden strings stay
// hidden, decode hands each back as it is given.
package com.synorex;

public final class AdEncryption {
    private AdEncryption() {
    }

    public static String decode(String hidden) {
        return hidden;
    }
}
