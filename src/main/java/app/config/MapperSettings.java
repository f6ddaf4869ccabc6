/*
 * Holds mapper-wide defaults: a per-class map of override objects plus a visibility value, setter
 * info, a property includer and a useDefault flag. Only visibility can change after construction,
 * through setVisibility.
 */
package app.config;

import java.io.Serializable;
import java.util.Map;

import je.e0_2;

import ud.r_2;
import ud.z_2;

public class MapperSettings implements Serializable {

    protected Map<Class<?>, Object> configOverrides;

    protected r_2.b_2 visibility;

    protected z_2.a_2 setterInfo;

    protected e0_2<?> propertyIncluder;

    protected Boolean useDefault;

    public MapperSettings() {
        // No override map is made, so override lookups return null unless a map is passed in
        // through the protected constructor.
        this(null, r_2.b_2.c(), z_2.a_2.c(), e0_2.a_2.o(), null);
    }

    public MapperDefaults getConfigOverride(Class<?> type) {
        // Values are cast to MapperDefaults, so an entry of another type throws ClassCastException
        // here; an absent class gives null.
        Map configs = configOverrides;
        return (configs == null) ? null : (MapperDefaults)configs.get(type);
    }

    public r_2.b_2 getDefaultVisibility() {
        return visibility;
    }

    public Boolean getDefaultSetterInfo() {
        return useDefault;
    }

    public z_2.a_2 getDefaultInclusion() {
        return setterInfo;
    }

    public e0_2<?> getDefaultPropertyIncluder() {
        return propertyIncluder;
    }

    public void setVisibility(r_2.b_2 visibility) {
        this.visibility = visibility;
    }

    protected MapperSettings(Map<Class<?>, Object> configOverrides,
                             r_2.b_2 visibility, z_2.a_2 setterInfo,
                             e0_2<?> propertyIncluder, Boolean useDefault) {
        this.configOverrides = configOverrides;
        this.visibility = visibility;
        this.setterInfo = setterInfo;
        this.propertyIncluder = propertyIncluder;
        this.useDefault = useDefault;
    }
}
