/* RxJava2's SingleSource under the obfuscated name that the key SDK's operations use (do_.a0_2). */
package do_;

import io.reactivex.SingleSource;

public interface a0_2<T> extends SingleSource<T> {
}
