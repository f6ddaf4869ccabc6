/* Jackson's PropertyNamingStrategy under the obfuscated name that the copies of Jackson's internals in app/config and jsontype use (ce.u_2): only named as a type there; it holds the real one. */
package ce;

import com.fasterxml.jackson.databind.PropertyNamingStrategy;

public final class u_2 {
    public final PropertyNamingStrategy real;

    public u_2(PropertyNamingStrategy real) {
        this.real = real;
    }
}
