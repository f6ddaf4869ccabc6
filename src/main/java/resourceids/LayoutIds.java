/*
 * Holds one integer resource identifier for a layout as a constant.
 */
package resourceids;

public final class LayoutIds {
	public static final int layoutId = 0x7f0c0083;

}
