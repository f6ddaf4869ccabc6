/* Jackson's JsonGenerator under the obfuscated name that the copies of Jackson's internals in app/config and jsontype use (vd.e_2): only named as a type there; it holds the real one. */
package vd;

import com.fasterxml.jackson.core.JsonGenerator;

public final class e_2 {
    public final JsonGenerator real;

    public e_2(JsonGenerator real) {
        this.real = real;
    }
}
