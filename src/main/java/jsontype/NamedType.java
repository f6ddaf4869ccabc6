/*
 * Wraps a class with an optional logical name for use as a set or map key, where two entries with
 * the same class are equal whatever their names.
 */
package jsontype;

import java.io.Serializable;

/**
 * A class paired with an optional logical name; equality and hash code
 * depend only on the class.
 */
public final class NamedType
    implements Serializable
{
	protected final Class<?> type;

    protected final int typeHash;

    protected String name;

    public NamedType(Class<?> t) {
        this(t, null);
    }

    public NamedType(Class<?> t, String name)
    {
        type = t;
        // Hash is computed once from the class name, which stays consistent with equals because
        // equal entries share the same class object.
        typeHash = t.getName().hashCode();
        setName(name);
    }

    public String getName() { return name; }
    public Class<?> getType() { return type; }

    public boolean hasName() { return name != null; }
    
    public void setName(String n)
    {
        // An empty name is stored as null, so hasName is false for both "" and null.
        name = (n == null || n.length() == 0) ? null : n;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == this) return true;
        if (o == null) return false;
        if (o.getClass() != NamedType.class) {
            return false;
        }
        return type == ((NamedType) o).type;
    }

    @Override
    public int hashCode() {
        return typeHash;
    }
    
    @Override
    public String toString() {
        return "[NamedType, class "+type.getName()+", name: "+(name == null ? "null" : "'"+name+"'")+"]";
    }
}
