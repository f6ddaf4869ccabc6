/*
 * Holds one public int constant named titleId.
 */
package app.ids;

public final class LayoutIds {
    public static final int titleId = 2131493203;
}
