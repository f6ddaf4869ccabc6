/*
 * Exposes one string id, assigned once in the static initializer.
 */
package resources;

public final class TextIds {
    public static final int labelText;

    static {
        labelText = R.string.string_tag_installation_guide;
    }
}
