/* Jackson's BeanDeserializerModifier under the obfuscated name that the copies of Jackson's internals in app/config and jsontype use (fe.g_2): only named as a type there; it holds the real one. */
package fe;

import com.fasterxml.jackson.databind.deser.BeanDeserializerModifier;

public final class g_2 {
    public final BeanDeserializerModifier real;

    public g_2(BeanDeserializerModifier real) {
        this.real = real;
    }
}
