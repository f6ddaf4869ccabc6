/* Jackson's Deserializers under the obfuscated name that the copies of Jackson's internals in app/config and jsontype use (fe.p_2): only named as a type there; it holds the real one. */
package fe;

import com.fasterxml.jackson.databind.deser.Deserializers;

public final class p_2 {
    public final Deserializers real;

    public p_2(Deserializers real) {
        this.real = real;
    }
}
