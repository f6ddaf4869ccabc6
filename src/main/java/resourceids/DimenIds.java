/*
 * Holds integer resource identifiers for two dimension values as constants.
 */
package resourceids;

public final class DimenIds {
	public static final int dimenOne = 0x7f070137;

	public static final int dimenTwo = 0x7f070138;

}
