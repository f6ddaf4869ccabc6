/*
 * Jackson's VisibilityChecker under the obfuscated name that the copies of Jackson's internals in app/config and jsontype use (je.e0_2): it holds the real one.
 * a_2 = VisibilityChecker.Std, o = defaultInstance.
 */
package je;

import com.fasterxml.jackson.databind.introspect.VisibilityChecker;

public class e0_2<T extends e0_2<T>> {
    public final VisibilityChecker<?> real;

    protected e0_2(VisibilityChecker<?> real) {
        this.real = real;
    }

    public static final class a_2 extends e0_2<a_2> {
        private a_2(VisibilityChecker.Std real) {
            super(real);
        }

        public static a_2 o() {
            return new a_2(VisibilityChecker.Std.defaultInstance());
        }
    }
}
