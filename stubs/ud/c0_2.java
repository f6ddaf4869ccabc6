/* Jackson's @JsonTypeInfo under the obfuscated name that the copies of Jackson's internals in app/config and jsontype use (ud.c0_2): a_2 = JsonTypeInfo.As, b_2 = JsonTypeInfo.Id, each constant with its real one. */
package ud;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

public final class c0_2 {
    private c0_2() {
    }

    public enum a_2 {
        PROPERTY(JsonTypeInfo.As.PROPERTY),
        WRAPPER_OBJECT(JsonTypeInfo.As.WRAPPER_OBJECT),
        WRAPPER_ARRAY(JsonTypeInfo.As.WRAPPER_ARRAY),
        EXTERNAL_PROPERTY(JsonTypeInfo.As.EXTERNAL_PROPERTY),
        EXISTING_PROPERTY(JsonTypeInfo.As.EXISTING_PROPERTY),
        NOTHING(JsonTypeInfo.As.NOTHING);

        public final JsonTypeInfo.As real;

        a_2(JsonTypeInfo.As real) {
            this.real = real;
        }
    }

    public enum b_2 {
        NONE(JsonTypeInfo.Id.NONE),
        CLASS(JsonTypeInfo.Id.CLASS),
        MINIMAL_CLASS(JsonTypeInfo.Id.MINIMAL_CLASS),
        NAME(JsonTypeInfo.Id.NAME),
        SIMPLE_NAME(JsonTypeInfo.Id.SIMPLE_NAME),
        DEDUCTION(JsonTypeInfo.Id.DEDUCTION),
        CUSTOM(JsonTypeInfo.Id.CUSTOM);

        public final JsonTypeInfo.Id real;

        b_2(JsonTypeInfo.Id real) {
            this.real = real;
        }
    }
}
