/*
 * Declares one compile-time int constant, icon, for reference by other code.
 */
package app.values;

public final class MenuIds {
    public static final int icon = 2130903428;
}
