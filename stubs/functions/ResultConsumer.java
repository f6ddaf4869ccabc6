/* RxJava2's Consumer under the stripped name that the key SDK's VDS logger uses (functions.ResultConsumer). */
package functions;

import io.reactivex.functions.Consumer;

public interface ResultConsumer<T> extends Consumer<T> {
}
