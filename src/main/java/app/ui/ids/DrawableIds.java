/*
 * One public int constant named viewId, final and unchanging.
 */
package app.ui.ids;

public final class DrawableIds {
    public static final int viewId = 2131297441;
}
