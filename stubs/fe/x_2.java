/* Jackson's ValueInstantiators under the obfuscated name that the copies of Jackson's internals in app/config and jsontype use (fe.x_2): only named as a type there; it holds the real one. */
package fe;

import com.fasterxml.jackson.databind.deser.ValueInstantiators;

public final class x_2 {
    public final ValueInstantiators real;

    public x_2(ValueInstantiators real) {
        this.real = real;
    }
}
