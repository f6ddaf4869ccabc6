package app.data;

/**
 * A virtual key as the SDK hands it to the app: its id at the key backend, the car it opens, its label and whether it is active.
 */
public final class KeyReference {

    private final String id;
    private final String vin;
    private final String label;
    private final boolean active;

    public KeyReference(String id, String vin, String label, boolean active) {
        this.id = id;
        this.vin = vin;
        this.label = label;
        this.active = active;
    }

    public String getId() {
        return id;
    }

    public String getVin() {
        return vin;
    }

    public String getLabel() {
        return label;
    }

    public boolean isActive() {
        return active;
    }

    @Override
    public String toString() {
        return "KeyReference{" +
                "id=" + id +
                ", vin=" + vin +
                ", label=" + label +
                ", active=" + active +
                '}';
    }
}
