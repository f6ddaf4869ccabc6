package app.converter;

import app.data.KeyReference;

import entity.Item;

/**
 * Turns the repository's key into the one that the SDK hands to the app.
 */
public class ResponseConverter {

    public KeyReference convert(Item item) {
        return new KeyReference(item.getCode(), item.getVin(), item.getLabel(), item.isActive());
    }
}
