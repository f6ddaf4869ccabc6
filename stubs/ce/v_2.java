/* Jackson's SerializationConfig under the obfuscated name that the copies of Jackson's internals in app/config and jsontype use (ce.v_2): only named as a type there; it holds the real one. */
package ce;

import com.fasterxml.jackson.databind.SerializationConfig;

public final class v_2 {
    public final SerializationConfig real;

    public v_2(SerializationConfig real) {
        this.real = real;
    }
}
