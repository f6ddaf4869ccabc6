/* Jackson's BeanDescription under the obfuscated name that the copies of Jackson's internals in app/config and jsontype use (ce.c_2): only named as a type there; it holds the real one. */
package ce;

import com.fasterxml.jackson.databind.BeanDescription;

public final class c_2 {
    public final BeanDescription real;

    public c_2(BeanDescription real) {
        this.real = real;
    }
}
