/*
 * Jackson's JsonParser under the obfuscated name that the copies of Jackson's internals in app/config and jsontype use (vd.g_2): it holds the real one.
 * o0 = currentToken, s1 = getText, Q0 = getIntValue, H0 = getDoubleValue (a read failure is thrown unchecked,
 * as the copies declare none).
 */
package vd;

import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;

public final class g_2 {
    public final JsonParser real;

    public g_2(JsonParser real) {
        this.real = real;
    }

    public i_2 o0() {
        return i_2.of(real.currentToken());
    }

    public String s1() {
        try {
            return real.getText();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int Q0() {
        try {
            return real.getIntValue();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public double H0() {
        try {
            return real.getDoubleValue();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
