/*
 * Pair of callbacks keyed by a String: deliver passes an f_2, cancel passes only the key.
 */
package app.callbacks2;

import y3.f_2;

public interface ResultListener {
    void deliver(String key, f_2 result);
    void cancel(String key);
}
