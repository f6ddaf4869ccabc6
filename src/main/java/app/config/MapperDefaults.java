/*
 * Holds per-type overrides for inclusion, format, naming, sorting and indentation, where a null
 * field means not set. The shared Standard instance sets nothing, so every getter on it returns
 * null.
 */
package app.config;

import ud.k_2;
import ud.p_2;
import ud.r_2;
import ud.z_2;

public abstract class MapperDefaults {

    protected r_2.b_2 inclusion;

    protected r_2.b_2 serializationInclusion;

    protected k_2.d_2 format;

    protected p_2.a_2 propertyNaming;

    protected z_2.a_2 accessorNaming;

    /**
     * Boolean rather than boolean so that null can mean no choice was made.
     */
    protected Boolean sorted;

    protected Boolean indented;

    protected MapperDefaults() {
    }

    /**
     * Always returns the same Standard instance, so its fields must stay unset.
     */
    public static MapperDefaults defaults() {
        return Standard.INSTANCE;
    }

    public k_2.d_2 getVisibilityDefaults() {
        return format;
    }

    public p_2.a_2 getPropertyNaming() {
        return propertyNaming;
    }

    public r_2.b_2 getInclusion() {
        return inclusion;
    }

    public r_2.b_2 getSerializationInclusion() {
        return serializationInclusion;
    }

    public Boolean isSorted() {
        return sorted;
    }

    public Boolean isIndented() {
        return indented;
    }

    public z_2.a_2 getAccessorNaming() {
        return accessorNaming;
    }

    public ud.f_2.b_2 getFormat() {
        return null;
    }

    // Shared instance with no values set.
    static final class Standard extends MapperDefaults {
        static final Standard INSTANCE = new Standard();

        private Standard() {
        }
    }
}
