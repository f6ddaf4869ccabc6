/* Jackson's DeserializationContext under the obfuscated name that the copies of Jackson's internals in app/config and jsontype use (ce.g_2): only named as a type there; it holds the real one. */
package ce;

import com.fasterxml.jackson.databind.DeserializationContext;

public final class g_2 {
    public final DeserializationContext real;

    public g_2(DeserializationContext real) {
        this.real = real;
    }
}
