/*
 * Declares one compile-time int constant, logo, for other code to reference.
 */
package app.ids3;

public final class ImageIds {
    public static final int logo = 2130837536;
}
