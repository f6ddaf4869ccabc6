/*
 * Exposes three drawable ids, assigned once in the static initializer.
 */
package resources;

public final class ImageIds {
    public static final int primary;
    public static final int secondary;
    public static final int tertiary;

    static {
        primary = R.drawable.app_logo_light;
        secondary = R.drawable.loading;
        tertiary = R.drawable.warning_header_xml;
    }
}
