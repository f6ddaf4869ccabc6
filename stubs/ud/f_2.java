/* Jackson's @JsonAutoDetect under the obfuscated name that the copies of Jackson's internals in app/config and jsontype use (ud.f_2): b_2 = JsonAutoDetect.Value, only named as a type there; it holds the real one. */
package ud;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

public final class f_2 {
    private f_2() {
    }

    public static final class b_2 {
        public final JsonAutoDetect.Value real;

        public b_2(JsonAutoDetect.Value real) {
            this.real = real;
        }
    }
}
