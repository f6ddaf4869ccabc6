/*
 * Holds one mutable public static int that starts at zero.
 */
package app.codec;

public class ValueHolder {
    public static int value = 0x00000000;
}
