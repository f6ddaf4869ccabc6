/* RxJava2's Cancellable under the obfuscated name that the key SDK uses (ho.e_2). */
package ho;

import io.reactivex.functions.Cancellable;

public interface e_2 extends Cancellable {
}
