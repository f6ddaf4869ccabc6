/* Jackson's Base64Variant under the obfuscated name that the copies of Jackson's internals in app/config and jsontype use (vd.a_2): only named as a type there; it holds the real one. */
package vd;

import com.fasterxml.jackson.core.Base64Variant;

public final class a_2 {
    public final Base64Variant real;

    public a_2(Base64Variant real) {
        this.real = real;
    }
}
