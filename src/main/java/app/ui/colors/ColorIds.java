/*
 * Four public int constants; each is final, so every reader sees the same value.
 */
package app.ui.colors;

public final class ColorIds {
    public static final int primaryColorId = 2131100310;
    public static final int accentColorId = 2131100311;
    public static final int textColorId = 2131100336;
    public static final int hintColorId = 2131100337;
}
