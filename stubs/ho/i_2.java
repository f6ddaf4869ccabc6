/* RxJava2's Predicate under the obfuscated name that the key SDK uses (ho.i_2). */
package ho;

import io.reactivex.functions.Predicate;

public interface i_2<T> extends Predicate<T> {
}
