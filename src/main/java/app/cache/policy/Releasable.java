/*
 * Wraps a value of type Z with its class, an int size, and a release method.
 */
package app.cache.policy;

public interface Releasable<Z> {
    Class<Z> getResourceClass();
    Z get();
    int getSize();
    void release();
}
