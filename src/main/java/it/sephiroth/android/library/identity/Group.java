/*
 * Two buckets an Identity assigns from its id hash parity.
 */
package it.sephiroth.android.library.identity;

public enum Group {
    GroupA,
    GroupB
}
