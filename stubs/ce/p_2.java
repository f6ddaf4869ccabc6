/* Jackson's MapperFeature under the obfuscated name that the copies of Jackson's internals in app/config and jsontype use (ce.p_2): the features they test, each with its real one; getMask hands on. */
package ce;

import com.fasterxml.jackson.databind.MapperFeature;

public enum p_2 {
    USE_ANNOTATIONS(MapperFeature.USE_ANNOTATIONS),
    SORT_PROPERTIES_ALPHABETICALLY(MapperFeature.SORT_PROPERTIES_ALPHABETICALLY),
    CAN_OVERRIDE_ACCESS_MODIFIERS(MapperFeature.CAN_OVERRIDE_ACCESS_MODIFIERS);

    public final MapperFeature real;

    p_2(MapperFeature real) {
        this.real = real;
    }

    public int getMask() {
        return real.getMask();
    }
}
