/* Jackson's ClassUtil under the obfuscated name that the copies of Jackson's internals in app/config and jsontype use (re.h_2): k = createInstance. */
package re;

import com.fasterxml.jackson.databind.util.ClassUtil;

public final class h_2 {
    private h_2() {
    }

    public static <T> T k(Class<T> cls, boolean canFixAccess) {
        return ClassUtil.createInstance(cls, canFixAccess);
    }
}
