/* RxJava2's Function under the obfuscated name that the key SDK's operations use (ho.g_2). */
package ho;

import io.reactivex.functions.Function;

public interface g_2<T, R> extends Function<T, R> {
}
