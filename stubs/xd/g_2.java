/* Jackson's SerializedString under the obfuscated name that the copies of Jackson's internals in app/config and jsontype use (xd.g_2): a serializable string holding the real one. */
package xd;

import com.fasterxml.jackson.core.io.SerializedString;

import vd.l_2;

public final class g_2 extends l_2 {
    public g_2(String value) {
        super(new SerializedString(value));
    }
}
