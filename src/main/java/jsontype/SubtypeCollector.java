/*
 * Declares four lookups that return NamedType collections for a mapper configuration, taken either
 * from an annotated element or from a property together with its base type.
 */
package jsontype;

import ce.j_2;

import app.config.MapperConfigBase;

import java.util.Collection;

/**
 * Collects the named subtypes for an annotated class or property.
 */
public abstract class SubtypeCollector
{
    /*
    /**********************************************************************
    /* Abstract methods
    /**********************************************************************
     */

    public abstract Collection<NamedType> collectSubtypes(MapperConfigBase<?> config, je.b_2 annotated);

    /**
     * Property variants take the declared base type in addition to the property.
     */
    public abstract Collection<NamedType> collectSubtypesForProperty(MapperConfigBase<?> config,
    		je.h_2 property, j_2 baseType);

    public abstract Collection<NamedType> collectSubtypesForType(MapperConfigBase<?> config, je.b_2 annotated);

    public abstract Collection<NamedType> collectSubtypesForTypeProperty(MapperConfigBase<?> config,
           je.h_2 property, j_2 baseType);
}
