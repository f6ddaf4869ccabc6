/* Jackson's VersionUtil under the obfuscated name that the copies of Jackson's internals in app/config and jsontype use (be.n_2): a = throwInternal. */
package be;

import com.fasterxml.jackson.core.util.VersionUtil;

public final class n_2 {
    private n_2() {
    }

    public static void a() {
        VersionUtil.throwInternal();
    }
}
