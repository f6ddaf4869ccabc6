package jsontype;

import ce.j_2;

/**
 * Maps between type ids and Java types.
 */
public interface TypeIdResolver
{
    /*
    /**********************************************************************
    /* Initialization
    /**********************************************************************
     */

    /**
     * Passes in the base type for this resolver.
     */
    public void setContext(j_2 baseType);
    
    /*
    /**********************************************************************
    /* Type id handling
    /**********************************************************************
     */
    
    /**
     * Resolves a type id into a type.
     *
     * @param context Context of the resolution
     * @param id Id of the subtype
     *
     * @return Resolved type of the id
     */
    public j_2 typeFromId(ce.e_2 context, String id);

    /**
     * Returns the type id for the given value.
     *
     * @param value Java value to translate
     *
     * @return Type id for value
     */
    public String idFromValue(Object value);

    /**
     * Returns the type id for the given value and suggested type.
     *
     * @param value Java value to translate
     * @param suggestedType Declared type of the value
     *
     * @return Type id for value
     */
    public String idFromValueAndType(Object value, Class<?> suggestedType);

    /*
    /**********************************************************************
    /* Extended API
    /**********************************************************************
     */

    /**
     * Returns the type id for the base type.
     */
    public String idFromBaseType();

    /**
     * Returns a description of the known type ids.
     */
    public String getDescForKnownTypeIds();
}
