/* RxJava2's BackpressureStrategy under the obfuscated name that the key SDK uses (do_.a_2): same cases, handed on by name. */
package do_;

import io.reactivex.BackpressureStrategy;

public enum a_2 {
    DROP,
    LATEST;

    BackpressureStrategy strategy() {
        return BackpressureStrategy.valueOf(name());
    }
}
