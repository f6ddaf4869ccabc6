/* RxJava2's Consumer under the obfuscated name that the key SDK uses (ho.f_2). */
package ho;

import io.reactivex.functions.Consumer;

public interface f_2<T> extends Consumer<T> {
}
