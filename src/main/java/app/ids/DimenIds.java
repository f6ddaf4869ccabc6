/*
 * Two fixed int values; changing one means rebuilding every class that reads it.
 */
package app.ids;

public final class DimenIds {
    public static final int spacingId = 2131165410;
    public static final int marginId = 2131165502;
}
