/* Jackson's JavaType under the obfuscated name that the copies of Jackson's internals in app/config and jsontype use (ce.j_2): it holds the real one; p = getRawClass. */
package ce;

import com.fasterxml.jackson.databind.JavaType;

public final class j_2 {
    public final JavaType real;

    public j_2(JavaType real) {
        this.real = real;
    }

    public Class<?> p() {
        return real.getRawClass();
    }
}
