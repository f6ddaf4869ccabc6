/* Jackson's DatabindContext under the obfuscated name that the copies of Jackson's internals in app/config and jsontype use (ce.e_2): only named as a type there; it holds the real one. */
package ce;

import com.fasterxml.jackson.databind.DatabindContext;

public final class e_2 {
    public final DatabindContext real;

    public e_2(DatabindContext real) {
        this.real = real;
    }
}
