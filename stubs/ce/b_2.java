/* Jackson's AnnotationIntrospector under the obfuscated name that the copies of Jackson's internals in app/config and jsontype use (ce.b_2): only named as a type there; it holds the real one. */
package ce;

import com.fasterxml.jackson.databind.AnnotationIntrospector;

public final class b_2 {
    public final AnnotationIntrospector real;

    public b_2(AnnotationIntrospector real) {
        this.real = real;
    }
}
