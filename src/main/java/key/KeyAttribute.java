package key;

/**
 * One attribute of a virtual key or its car: a name and its value (ECU commands are made of them).
 */
public class KeyAttribute {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
