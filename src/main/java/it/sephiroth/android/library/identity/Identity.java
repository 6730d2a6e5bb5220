/*
 * Lazily builds one process-wide Identity from the factory's provider and derives a stable A/B
 * group from its id. Only the context given to the first getInstance call is used; later calls
 * ignore theirs.
 */
package it.sephiroth.android.library.identity;

import android.content.Context;

/**
 * Provide an id representation for the installed application.
 */
public class Identity {

    private static Identity instance;

    private final IdentityProvider provider;
    private Group group;
    private final int hash;


    Identity( Context context ) {
        provider = createProvider( context );
        // The hash is fixed at construction, so the group stays the same as long as the id does.
        hash = provider.getId().hashCode();
    }

    public static Identity getInstance( Context context ) {
        if( null == instance ) {
            synchronized ( Identity.class ) {
                if( null == instance ) {
                    synchronized ( Identity.class ) {
                        instance = new Identity( context );
                    }
                }
            }
        }
        return instance;
    }

    private IdentityProvider createProvider( Context context ) {
        return IdentityProviderFactory.create( context );
    }

    // Group is chosen by the parity of the id's hash
    private Group computeGroup() {
        // Java's remainder keeps the sign: a hash of -3 gives -1, so odd negative hashes also land
        // in GroupB, while 4 gives GroupA.
        return hash % 2 == 0 ? Group.GroupA : Group.GroupB;
    }

    /**
     * Returns the application id
     */
    public String getId() {
        return provider.getId();
    }

    public Group getGroup() {
        if( null == group ) {
            group = computeGroup();
        }
        return group;
    }
}
