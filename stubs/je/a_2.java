/* Jackson's Annotated under the obfuscated name that the copies of Jackson's internals in app/config and jsontype use (je.a_2): only named as a type there; it holds the real one. */
package je;

import com.fasterxml.jackson.databind.introspect.Annotated;

public final class a_2 {
    public final Annotated real;

    public a_2(Annotated real) {
        this.real = real;
    }
}
