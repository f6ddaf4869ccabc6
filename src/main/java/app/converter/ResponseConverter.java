package app.converter;

import app.data.KeyReference;

import entity.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the repository's key into the one that the SDK hands to the app.
 */
public class ResponseConverter {

    public KeyReference convert(Item item) {
        return new KeyReference(item.getCode(), item.getVin(), item.getLabel(), item.isActive());
    }

    public List<KeyReference> map(List<?> items) {
        List<KeyReference> references = new ArrayList<>();
        for (Object item : items) {
            references.add(convert((Item) item));
        }
        return references;
    }
}
