/*
 * Holds one compile-time int constant, spacing, for other code to use.
 */
package app.resources2;

public final class DimenIds {
    public static final int spacing = 2131165495;
}
