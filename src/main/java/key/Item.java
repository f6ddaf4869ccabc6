package key;

import model.ModuleType;

/**
 * The virtual key that a connection to a car runs with: the key (its code at the key backend, the car's vin), the
 * kind of device that the car carries and that device's id at the key backend. The session flags keep a flag under
 * its key, the key's id.
 */
public class Item extends entity.Item implements item.Item {

    private final ModuleType type;
    private final String identifier;

    public Item(ModuleType type, String identifier) {
        this.type = type;
        this.identifier = identifier;
    }

    public ModuleType getType() {
        return type;
    }

    /** The connection reads the car's device kind under the stored key's name for it. */
    @Override
    public ModuleType getModuleType() {
        return type;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getVehicleId() {
        return getVin();
    }

    @Override
    public String getKey() {
        return getId();
    }
}
