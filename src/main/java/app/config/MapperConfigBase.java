/*
 * Base for mapper configs that hold an int of feature bits plus a shared SerializationContext
 * supplying resolvers, formats, locale and time zone. Feature checks test bits of that int, while
 * type lookups go through the context's handler instantiator and subtype resolver. Subclasses
 * supply the per-type overrides, which the inclusion helpers fold together with given defaults.
 */
package app.config;

import ce.p_2;
import ce.u_2;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Locale;
import java.util.TimeZone;

import je.e0_2;
import je.s_2;
import je.x_2;

import qe.n_2;

import ud.k_2;
import ud.r_2;
import ud.z_2;

import vd.l_2;

public abstract class MapperConfigBase<T extends MapperConfigBase<T>>
        implements s_2.a_2, Serializable {

    protected static final r_2.b_2 DEFAULT_INCLUDE = r_2.b_2.c();

    protected static final k_2.d_2 DEFAULT_FORMAT = k_2.d_2.b();

    protected final SerializationContext context;

    /**
     * One bit per feature switch, so every mask must fit in an int.
     */
    protected final int features;

    protected MapperConfigBase(SerializationContext src, int mapperFeatures) {
        context = src;
        this.features = mapperFeatures;
    }

    public static <F extends Enum<F> & FeatureSwitch> int collectDefaultFeatures(Class<F> enumClass) {
        // ORs together the masks of every constant that is on by default; with masks 1, 2 and 4
        // and only the first and last enabled, the result is 5.
        int flags = 0;
        for (FeatureSwitch f : enumClass.getEnumConstants()) {

            if (f.enabledByDefault()) flags |= f.getMask();
        }
        return flags;
    }

    /**
     * Copies keep the same context object and change only the feature bits.
     */
    protected MapperConfigBase(MapperConfigBase<T> src, int features) {
        context = src.context;
        this.features = features;
    }

    public abstract MapperDefaults overrideFor(Class<?> type);

    public abstract e0_2<?> getDefaultsFor(Class<?> defaultFor, je.b_2 type);

    public abstract Boolean getActiveByDefault();

    public abstract k_2.d_2 formatFor(Class<?> type);

    public abstract r_2.b_2 inclusionFor(Class<?> cls, Class<?> baseType);

    public abstract r_2.b_2 inclusionOf(Class<?> cls);

    public abstract z_2.a_2 getDefaultSetterInfo();

    public ce.c_2 getRootNameConfig(Class<?> cls) {
        // Builds the type for the class first, then asks the subtype resolver for its info.
        return getTypeInfo(constructType(cls));
    }

    public final boolean usesAnnotations() {
        return isEnabled(p_2.USE_ANNOTATIONS);
    }

    public final boolean isEnabled(p_2 f) {
        // True when any bit of the feature's mask is set in features.
        return (features & f.getMask()) != 0;
    }

    public final boolean sortsPropertiesAlphabetically() {
        return isEnabled(p_2.SORT_PROPERTIES_ALPHABETICALLY);
    }

    public jsontype.TypeIdResolver typeIdResolver(je.a_2 ctxt, Class<? extends jsontype.TypeIdResolver> resolverType)
    {
        requireNullConfig();
        // The access-override setting goes along with the requested class.
        return re.h_2.k(resolverType, canOverrideAccess());
    }

    public jsontype.TypeResolverBuilder<?> typeResolverBuilder(je.a_2 ctxt,
                                         Class<? extends jsontype.TypeResolverBuilder<?>> resolverType) {
        requireNullConfig();
        return re.h_2.k(resolverType, canOverrideAccess());
    }

    public final boolean canOverrideAccess() {
        return isEnabled(p_2.CAN_OVERRIDE_ACCESS_MODIFIERS);
    }

    public l_2 attributeFor(String propertyName) {
        return new xd.g_2(propertyName);
    }

    public ce.j_2 refineType(ce.j_2 type, Class<?> subclass) {
        return getMapperConfigValues().D(type, subclass);
    }

    public final ce.j_2 constructType(Class<?> cls) {
        return getMapperConfigValues().F(cls);
    }

    public ce.b_2 getAnnotationIntrospectorOrDefault() {
        // With annotation use switched off, x_2.b is returned instead of the context's
        // introspector.
        if (isEnabled(p_2.USE_ANNOTATIONS)) { return context.getAnnotationIntrospector(); }
        return x_2.b;
    }

    public vd.a_2 getAttributes() {
        return context.getValidator();
    }

    public s_2 getSubtypeResolver() {
        return context.getSubtypeResolver();
    }

    public final DateFormat getDateFormat() {
        return context.getDateFormat();
    }

    public r_2.b_2 mergeInclusion(Class<?> baseType, Class<?> refinedType, r_2.b_2 incl) {
        // The given inclusion is combined with the base type's inclusion override and the refined
        // type's serialization-inclusion override; overrideFor must not return null for either
        // class, or this throws a NullPointerException.
        return r_2.b_2.j(incl,
                overrideFor(baseType).getInclusion(),
                overrideFor(refinedType).getSerializationInclusion());
    }

    public r_2.b_2 findInclusionOrDefault(Class<?> refinedType, r_2.b_2 defIncl) {
        // A null override inclusion means none was set for the type, so defIncl is used.
        r_2.b_2 incl = overrideFor(refinedType).getInclusion();
        return incl != null ? incl : defIncl;
    }

    public final jsontype.TypeResolverBuilder<?> getValueInstantiator(ce.j_2 type) {
        return context.getValueFactory();
    }

    public final NullConfig requireNullConfig() {
        context.getNullConfig();
        return null;
    }

    public final Locale getLocale() {
        return context.getLocale();
    }

    public final u_2 getNullConfig() {
        return context.getAttributes();
    }

    public final TimeZone getTimeZone() {
        return context.getTimeZone();
    }

    public final n_2 getMapperConfigValues() {
        return context.getHandlerInstantiator();
    }

    public ce.c_2 getTypeInfo(ce.j_2 type) {
        // This config is passed twice to the resolver's lookup, along with the type.
        return getSubtypeResolver().a(this, type, this);
    }
}
