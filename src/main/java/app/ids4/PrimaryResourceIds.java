/*
 * Holds two int identifiers as compile-time constants, which callers copy in when compiled.
 */
package app.ids4;

public final class PrimaryResourceIds {
    public static final int firstId = 2131034282;
    public static final int secondId = 2131034848;
}
