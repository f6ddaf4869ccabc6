package jsontype;

import be.n_2;

import ud.c0_2;

import vd.i_2;

/**
 * Base class for building and writing type id information.
 */
public abstract class TypeIdHandler
{
    /*
    /**********************************************************************
    /* Life cycle
    /**********************************************************************
     */

     public abstract TypeIdHandler withConfig(ce.d_2 config);

    /*
    /**********************************************************************
    /* Extended API
    /**********************************************************************
      */

    /**
     * Returns the type id inclusion mechanism.
     */
    public abstract c0_2.a_2 getInclusion();

    /**
     * The name is used only by the PROPERTY, EXISTING_PROPERTY and EXTERNAL_PROPERTY inclusions.
     * The wrapper styles never read it.
     */
    public abstract String getPropertyName();

    /**
     * Creates a type id for the value and sets its runtime class.
     *
     * @param value Value of object to serialize
     * @param runtimeType Runtime type of object to serialize
     * @param valueShape Expected shape of value
     */
    public ae.c_2 buildTypeIdWithClass(Object value, Class<?> runtimeType, i_2 valueShape) {
        // Starts from createTypeIdWriter so the inclusion style is set before the runtime class is
        // added.
        final ae.c_2 typeId = createTypeIdWriter(value, valueShape);
        typeId.forValueType = runtimeType;
        return typeId;
    }

    /**
     * Creates a type id for the value and sets the given id.
     */
    public  ae.c_2 buildTypeIdWithValue(Object value, i_2 valueShape, Object id) {
        // Same base as buildTypeIdWithClass, but it records the given id instead of a class.
        final ae.c_2 typeId = createTypeIdWriter(value, valueShape);
        typeId.id = id;
        return typeId;
    }

    /**
     * Creates a type id whose inclusion follows {@link #getInclusion()}.
     *
     * @param value Value to generate type id for
     * @param valueShape Expected shape of value
     */
    public ae.c_2 createTypeIdWriter(Object value, i_2 valueShape) {
        // A new instance is created on every call, so callers may change it freely.
        final ae.c_2 typeId = new ae.c_2(value, valueShape);
        // Each inclusion maps to one ae.c_2.a_2 style. Only the three property styles also copy
        // getPropertyName().
        switch (getInclusion()) {
        case PROPERTY:
            typeId.include = ae.c_2.a_2.METADATA_PROPERTY;
            typeId.asProperty = getPropertyName();
            break;
        case EXISTING_PROPERTY:
            typeId.include = ae.c_2.a_2.PAYLOAD_PROPERTY;
            typeId.asProperty = getPropertyName();
            break;
        case EXTERNAL_PROPERTY:
            typeId.include = ae.c_2.a_2.PARENT_PROPERTY;
            typeId.asProperty = getPropertyName();
            break;
        case WRAPPER_ARRAY:
            typeId.include = ae.c_2.a_2.WRAPPER_ARRAY;
            break;
        case WRAPPER_OBJECT:
            typeId.include = ae.c_2.a_2.WRAPPER_OBJECT;
            break;
        default:
            // Inclusion values not listed reach n_2.a(), and the typeId gets neither a style nor a
            // name.
            n_2.a();
        }
        return typeId;
    }

    /*
    /**********************************************************************
    /* Serialization methods
    /**********************************************************************
     */

    /**
     * Writes the initial part of the type information.
     *
     * @param g Generator used for output
     * @param typeId Information about type id inclusion
     * 
     * @return Type id to pass to {@link #writeTypeSuffix}
     */
    public abstract ae.c_2 writeTypePrefix(vd.e_2 g, ae.c_2 typeId);

    /**
     * Writes the last part of the type information.
     *
     * @param g Generator used for output
     * @param typeId Information about type id inclusion
     */
    public abstract ae.c_2 writeTypeSuffix(vd.e_2 g, ae.c_2 typeId);
}
