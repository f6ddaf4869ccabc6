/* Jackson's SerializableString under the obfuscated name that the copies of Jackson's internals in app/config and jsontype use (vd.l_2): it holds the real one. */
package vd;

import com.fasterxml.jackson.core.SerializableString;

public class l_2 {
    public final SerializableString real;

    public l_2(SerializableString real) {
        this.real = real;
    }
}
