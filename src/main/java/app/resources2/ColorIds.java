/*
 * Two compile-time int constants, primaryColor and accentColor, for reference elsewhere.
 */
package app.resources2;

public final class ColorIds {
    public static final int primaryColor = 2131034271;

    public static final int accentColor = 2131034810;
}
