/* Jackson's BeanProperty under the obfuscated name that the copies of Jackson's internals in app/config and jsontype use (ce.d_2): only named as a type there; it holds the real one. */
package ce;

import com.fasterxml.jackson.databind.BeanProperty;

public final class d_2 {
    public final BeanProperty real;

    public d_2(BeanProperty real) {
        this.real = real;
    }
}
