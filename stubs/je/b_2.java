/* Jackson's AnnotatedClass under the obfuscated name that the copies of Jackson's internals in app/config and jsontype use (je.b_2): only named as a type there; it holds the real one. */
package je;

import com.fasterxml.jackson.databind.introspect.AnnotatedClass;

public final class b_2 {
    public final AnnotatedClass real;

    public b_2(AnnotatedClass real) {
        this.real = real;
    }
}
