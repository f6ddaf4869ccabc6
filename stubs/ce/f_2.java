/* Jackson's DeserializationConfig under the obfuscated name that the copies of Jackson's internals in app/config and jsontype use (ce.f_2): only named as a type there; it holds the real one. */
package ce;

import com.fasterxml.jackson.databind.DeserializationConfig;

public final class f_2 {
    public final DeserializationConfig real;

    public f_2(DeserializationConfig real) {
        this.real = real;
    }
}
