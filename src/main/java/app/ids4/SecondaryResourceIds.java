/*
 * Holds a second pair of int identifiers, also compile-time constants copied into callers.
 */
package app.ids4;

public final class SecondaryResourceIds {
    public static final int firstId = 2131492912;
    public static final int secondId = 2131493183;
}
