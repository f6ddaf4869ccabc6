/* Jackson's @JsonSetter under the obfuscated name that the copies of Jackson's internals in app/config and jsontype use (ud.z_2): a_2 = JsonSetter.Value, holding the real one; c = empty. */
package ud;

import com.fasterxml.jackson.annotation.JsonSetter;

public final class z_2 {
    private z_2() {
    }

    public static final class a_2 {
        public final JsonSetter.Value real;

        public a_2(JsonSetter.Value real) {
            this.real = real;
        }

        public static a_2 c() {
            return new a_2(JsonSetter.Value.empty());
        }
    }
}
