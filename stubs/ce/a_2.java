/* Jackson's AbstractTypeResolver under the obfuscated name that the copies of Jackson's internals in app/config and jsontype use (ce.a_2): only named as a type there; it holds the real one. */
package ce;

import com.fasterxml.jackson.databind.AbstractTypeResolver;

public final class a_2 {
    public final AbstractTypeResolver real;

    public a_2(AbstractTypeResolver real) {
        this.real = real;
    }
}
