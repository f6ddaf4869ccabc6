/*
 * Holds five fixed arrays of registered handlers and hands them out as iterables or reports
 * whether an array has entries. Nulls given to the constructor are swapped for shared defaults, so
 * every array field is non-null and the length checks cannot throw.
 */
package app.config;

import fe.p_2;
import fe.q_2;
import fe.x_2;

import he.b0_2;

import java.io.Serializable;

public class MapperTypeRegistry implements Serializable {

    /**
     * Zero-length and so unchangeable, which lets every registry share this one instance.
     */
    protected static final p_2[] EMPTY_SERIALIZERS = new p_2[0];

    protected static final fe.g_2[] EMPTY_KEY_SERIALIZERS = new fe.g_2[0];

    protected static final ce.a_2[] EMPTY_ABSTRACT_RESOLVERS = new ce.a_2[0];

    protected static final x_2[] EMPTY_VALUE_MODIFIERS = new x_2[0];

    /**
     * Unlike the other defaults this one is not empty: a registry built without deserializers
     * still holds one b0_2, and that element is shared by all such registries.
     */
    protected static final q_2[] DEFAULT_DESERIALIZERS = { new b0_2() };

    protected final p_2[] serializers;

    protected final q_2[] deserializers;

    protected final fe.g_2[] keySerializers;

    protected final ce.a_2[] abstractTypeResolvers;

    protected final x_2[] valueModifiers;

    public MapperTypeRegistry() {
        // Every array falls back to its default, giving one deserializer and nothing else.
        this(null, null, null, null, null);
    }

    public Iterable<ce.a_2> getSerializers() {
        return new re.d_2<>(abstractTypeResolvers);
    }

    public Iterable<fe.g_2> getDeserializers() {
        return new re.d_2<>(keySerializers);
    }

    public Iterable<p_2> getKeySerializers() {
        return new re.d_2<>(serializers);
    }

    public boolean hasSerializers() {
        return abstractTypeResolvers.length > 0;
    }

    public boolean hasDeserializers() {
        return keySerializers.length > 0;
    }

    public boolean hasKeySerializers() {
        return deserializers.length > 0;
    }

    public boolean hasValueModifiers() {
        return valueModifiers.length > 0;
    }

    public Iterable<q_2> getValueModifiers() {
        return new re.d_2<>(deserializers);
    }

    public Iterable<x_2> getAbstractTypeResolvers() {
        return new re.d_2<>(valueModifiers);
    }

    protected MapperTypeRegistry(p_2[] allSerializers,
                                 q_2[] allDeserializers, fe.g_2[] allKeySerializers,
                                 ce.a_2[] allAbstractTypeResolvers,
                                 x_2[] allValueModifiers) {
        // Given arrays are kept by reference, not copied, so later writes to them by the caller
        // show here.
        serializers = (allSerializers == null) ? EMPTY_SERIALIZERS : allSerializers;
        deserializers = (allDeserializers == null) ? DEFAULT_DESERIALIZERS : allDeserializers;
        keySerializers = (allKeySerializers == null) ? EMPTY_KEY_SERIALIZERS : allKeySerializers;
        abstractTypeResolvers = (allAbstractTypeResolvers == null) ? EMPTY_ABSTRACT_RESOLVERS : allAbstractTypeResolvers;
        valueModifiers = (allValueModifiers == null) ? EMPTY_VALUE_MODIFIERS : allValueModifiers;
    }
}
