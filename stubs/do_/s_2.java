/* RxJava2's ObservableSource under the obfuscated name that the key SDK uses (do_.s_2). */
package do_;

import io.reactivex.ObservableSource;

public interface s_2<T> extends ObservableSource<T> {
}
