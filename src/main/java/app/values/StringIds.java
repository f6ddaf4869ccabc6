/*
 * Declares one compile-time int constant, title, for reference by other code.
 */
package app.values;

public final class StringIds {
    public static final int title = 2131099786;
}
