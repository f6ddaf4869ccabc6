/* Jackson's JsonToken under the obfuscated name that the copies of Jackson's internals in app/config and jsontype use (vd.i_2): each constant with its real one. */
package vd;

import com.fasterxml.jackson.core.JsonToken;

public enum i_2 {
    NOT_AVAILABLE(JsonToken.NOT_AVAILABLE),
    START_OBJECT(JsonToken.START_OBJECT),
    END_OBJECT(JsonToken.END_OBJECT),
    START_ARRAY(JsonToken.START_ARRAY),
    END_ARRAY(JsonToken.END_ARRAY),
    FIELD_NAME(JsonToken.FIELD_NAME),
    VALUE_EMBEDDED_OBJECT(JsonToken.VALUE_EMBEDDED_OBJECT),
    VALUE_STRING(JsonToken.VALUE_STRING),
    VALUE_NUMBER_INT(JsonToken.VALUE_NUMBER_INT),
    VALUE_NUMBER_FLOAT(JsonToken.VALUE_NUMBER_FLOAT),
    VALUE_TRUE(JsonToken.VALUE_TRUE),
    VALUE_FALSE(JsonToken.VALUE_FALSE),
    VALUE_NULL(JsonToken.VALUE_NULL);

    public final JsonToken real;

    i_2(JsonToken real) {
        this.real = real;
    }

    static i_2 of(JsonToken token) {
        return token == null ? null : valueOf(token.name());
    }
}
