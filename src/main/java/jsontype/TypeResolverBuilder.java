package jsontype;

import ce.j_2;
import ce.v_2;

import java.util.Collection;

import ud.c0_2;

/**
 * Self-typed builder: each with method returns T so that chained calls keep the concrete builder
 * type. The build methods take the base type together with the collected NamedType subtypes and
 * produce the writer (TypeIdHandler) or the reader (TokenValueReader).
 */
public interface TypeResolverBuilder<T extends TypeResolverBuilder<T>>
{
    /*
    /**********************************************************************
    /* Fluent factory methods for configuration
    /**********************************************************************
     */
    
    /**
     * Sets how the type id is included.
     */
    public T withInclusion(c0_2.a_2 includeAs);

    /**
     * Sets the name of the property that holds the type id.
     */
    public T withPropertyName(String propertyName);

    /**
     * Sets whether the type id is visible as a regular property.
     */
    public T withTypeIdVisible(boolean visible);

    /**
     * Sets the default implementation class.
     *
     * @param defaultImpl Default implementation to use
     */
    public T withDefaultImpl(Class<?> defaultImpl);

    /*
    /**********************************************************************
    /* Accessors
    /**********************************************************************
     */

    /**
     * Returns the configured default implementation class.
     */
    public Class<?> getDefaultImpl();

    /*
    /**********************************************************************
    /* Actual builder methods
    /**********************************************************************
     */
    
    /**
     * Builds the type serializer for the given base type and subtypes.
     */
    public TypeIdHandler buildTypeSerializer(v_2 config,
            j_2 baseType, Collection<NamedType> subtypes);

    /**
     * Builds the type deserializer for the given base type and subtypes.
     */
    public TokenValueReader buildTypeDeserializer(ce.f_2 config,
            j_2 baseType, Collection<NamedType> subtypes);

    /**
     * Sets the kind of type id and the resolver to use.
     *
     * @param type Kind of type id
     * @param idRes Resolver to use
     */
    public T withIdResolver(c0_2.b_2 type, TypeIdResolver idRes);
}
