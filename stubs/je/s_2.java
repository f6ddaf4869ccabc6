/*
 * Jackson's ClassIntrospector under the obfuscated name that the copies of Jackson's internals in app/config and jsontype use (je.s_2). Its a (forClassAnnotations) takes
 * this project's copy of Jackson's MapperConfig (app.config.MapperConfigBase), which the real one can't take, so it
 * stays abstract. a_2 = ClassIntrospector.MixInResolver.
 */
package je;

import app.config.MapperConfigBase;

import ce.c_2;
import ce.j_2;

import com.fasterxml.jackson.databind.introspect.ClassIntrospector;

public abstract class s_2 extends ClassIntrospector {
    public abstract c_2 a(MapperConfigBase<?> config, j_2 type, a_2 resolver);

    public interface a_2 extends ClassIntrospector.MixInResolver {
    }
}
