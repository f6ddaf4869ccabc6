/*
 * Declares a single compile-time int constant, spacing, for use elsewhere.
 */
package app.ids3;

public final class LayoutIds {
    public static final int spacing = 2131165743;
}
