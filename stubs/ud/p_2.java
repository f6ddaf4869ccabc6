/* Jackson's @JsonIgnoreProperties under the obfuscated name that the copies of Jackson's internals in app/config and jsontype use (ud.p_2): a_2 = JsonIgnoreProperties.Value, only named as a type there; it holds the real one. */
package ud;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

public final class p_2 {
    private p_2() {
    }

    public static final class a_2 {
        public final JsonIgnoreProperties.Value real;

        public a_2(JsonIgnoreProperties.Value real) {
            this.real = real;
        }
    }
}
