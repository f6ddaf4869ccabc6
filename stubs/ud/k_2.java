/* Jackson's @JsonFormat under the obfuscated name that the copies of Jackson's internals in app/config and jsontype use (ud.k_2): d_2 = JsonFormat.Value, holding the real one; b = empty. */
package ud;

import com.fasterxml.jackson.annotation.JsonFormat;

public final class k_2 {
    private k_2() {
    }

    public static final class d_2 {
        public final JsonFormat.Value real;

        public d_2(JsonFormat.Value real) {
            this.real = real;
        }

        public static d_2 b() {
            return new d_2(JsonFormat.Value.empty());
        }
    }
}
