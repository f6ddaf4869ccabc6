/* Jackson's KeyDeserializers under the obfuscated name that the copies of Jackson's internals in app/config and jsontype use (fe.q_2): only named as a type there; it holds the real one. */
package fe;

import com.fasterxml.jackson.databind.deser.KeyDeserializers;

public class q_2 {
    public final KeyDeserializers real;

    public q_2(KeyDeserializers real) {
        this.real = real;
    }
}
