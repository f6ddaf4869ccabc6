/* RxJava2's Subject under the obfuscated name that the key SDK's transfer service uses (cp.b_2): e = onNext. */
package cp;

import io.reactivex.subjects.Subject;

public abstract class b_2<T> extends Subject<T> {
    public void e(T value) {
        onNext(value);
    }
}
