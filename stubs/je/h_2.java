/* Jackson's AnnotatedMember under the obfuscated name that the copies of Jackson's internals in app/config and jsontype use (je.h_2): only named as a type there; it holds the real one. */
package je;

import com.fasterxml.jackson.databind.introspect.AnnotatedMember;

public final class h_2 {
    public final AnnotatedMember real;

    public h_2(AnnotatedMember real) {
        this.real = real;
    }
}
