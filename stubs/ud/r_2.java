/* Jackson's @JsonInclude under the obfuscated name that the copies of Jackson's internals in app/config and jsontype use (ud.r_2): b_2 = JsonInclude.Value, holding the real one; c = empty, j = mergeAll. */
package ud;

import com.fasterxml.jackson.annotation.JsonInclude;

public final class r_2 {
    private r_2() {
    }

    public static final class b_2 {
        public final JsonInclude.Value real;

        public b_2(JsonInclude.Value real) {
            this.real = real;
        }

        public static b_2 c() {
            return new b_2(JsonInclude.Value.empty());
        }

        public static b_2 j(b_2... values) {
            JsonInclude.Value[] reals = new JsonInclude.Value[values.length];
            for (int i = 0; i < values.length; i++) {
                reals[i] = values[i] == null ? null : values[i].real;
            }
            JsonInclude.Value merged = JsonInclude.Value.mergeAll(reals);
            return merged == null ? null : new b_2(merged);
        }
    }
}
