/* Jackson's NopAnnotationIntrospector under the obfuscated name that the copies of Jackson's internals in app/config and jsontype use (je.x_2): b = instance. */
package je;

import ce.b_2;

import com.fasterxml.jackson.databind.introspect.NopAnnotationIntrospector;

public final class x_2 {
    public static final b_2 b = new b_2(NopAnnotationIntrospector.instance);

    private x_2() {
    }
}
