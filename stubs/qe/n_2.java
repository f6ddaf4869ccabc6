/* Jackson's TypeFactory under the obfuscated name that the copies of Jackson's internals in app/config and jsontype use (qe.n_2): it holds the real one; D = constructSpecializedType, F = constructType. */
package qe;

import ce.j_2;

import com.fasterxml.jackson.databind.type.TypeFactory;

public final class n_2 {
    public final TypeFactory real;

    public n_2(TypeFactory real) {
        this.real = real;
    }

    public j_2 D(j_2 baseType, Class<?> subclass) {
        return new j_2(real.constructSpecializedType(baseType.real, subclass));
    }

    public j_2 F(Class<?> cls) {
        return new j_2(real.constructType(cls));
    }
}
