package it.sephiroth.android.library.identity;

import android.content.Context;

import java.io.IOException;

/**
 * Picks the provider Identity uses: the id kept in a file in app storage.
 */
class IdentityProviderFactory {

    static IdentityProvider create( Context context ) {
        try {
            return new FileIdentityProvider( context );
        }
        catch( IOException e ) {
            throw new IllegalStateException( "Cannot read or write the identity file", e );
        }
    }
}
