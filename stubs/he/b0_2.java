/* Jackson's StdKeyDeserializers under the obfuscated name that the copies of Jackson's internals in app/config and jsontype use (he.b0_2): key deserializers holding the real standard ones. */
package he;

import com.fasterxml.jackson.databind.deser.std.StdKeyDeserializers;

import fe.q_2;

public final class b0_2 extends q_2 {
    public b0_2() {
        super(new StdKeyDeserializers());
    }
}
