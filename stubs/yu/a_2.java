/* Reactive Streams' Publisher under the obfuscated name that the key SDK's operations use (yu.a_2). */
package yu;

import org.reactivestreams.Publisher;

public interface a_2<T> extends Publisher<T> {
}
