/*
 * Base for id sources: subclasses implement getId and may draw random UUIDs.
 */
package it.sephiroth.android.library.identity;

import java.util.UUID;

abstract class IdentityProvider {

    abstract public String getId();

    protected final UUID randomUuid() {
        return UUID.randomUUID();
    }
}
