/*
 * Offers one static method whose body does nothing when called.
 */
package app.graphics;

public final class NoOpCompat {

    public static void doNothing() {
    }
}
