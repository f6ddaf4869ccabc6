/*
 * Base for readers that turn parser tokens into values, with static helpers that return a scalar
 * token's value only when the requested class accepts it, and abstract hooks for objects, arrays,
 * strings, numbers and configuration.
 */
package jsontype;

import ce.j_2;

import ud.c0_2;

import vd.g_2;
import vd.i_2;

public abstract class TokenValueReader {

    public static Object readNaturalValue(g_2 p, ce.g_2 ctxt, j_2 impl) {
        // Takes the class obtained from impl, then applies the same scalar rules.
        return readScalarValue(p, ctxt, impl.p());
    }

    // Returns the current scalar token's value if the requested type accepts it, otherwise null.
    public static Object readScalarValue(g_2 p, ce.g_2 ctxt, Class<?> impl) {
        i_2 t = p.o0();
        // Without a current token there is nothing to read, so the result is null.
        if (t == null) {
            return null;
        }
        // Each case asks whether impl is a supertype of the boxed type: Object or Number accepts
        // an integer token, but Long rejects it because Integer is not assignable to Long, so
        // control falls through to null.
        switch (t) {
            case VALUE_STRING:
                if (impl.isAssignableFrom(String.class)) {
                    return p.s1();
                }
                break;
            case VALUE_NUMBER_INT:
                if (impl.isAssignableFrom(Integer.class)) {
                    return p.Q0();
                }
                break;
            case VALUE_NUMBER_FLOAT:
                if (impl.isAssignableFrom(Double.class)) {
                    return p.H0();
                }
                break;

            case VALUE_TRUE:
                if (impl.isAssignableFrom(Boolean.class)) {
                    return Boolean.TRUE;
                }
                break;

            case VALUE_FALSE:
                if (impl.isAssignableFrom(Boolean.class)) {
                    return Boolean.FALSE;
                }
                break;
        }
        return null;
    }

    public abstract String getTypeName();

    public abstract Object deserializeObject(g_2 p, ce.g_2 ctxt);

    public abstract Object deserializeArray(g_2 p, ce.g_2 ctxt);

    public abstract Object deserializeString(g_2 p, ce.g_2 ctxt);

    public abstract Object deserializeNumber(g_2 p, ce.g_2 ctxt);

    public abstract TypeIdResolver getIdResolver();

    public abstract c0_2.a_2 getInclusionType();

    public abstract TokenValueReader withConfig(ce.d_2 config);

    public abstract Class<?> getRawType();
}
