/*
 * Holds a single compile-time int constant, theme, for other code.
 */
package app.resources2;

public final class StyleIds {
    public static final int theme = 2131492905;
}
