package app.error;

/**
 * An operation needs a selected virtual key and none is selected.
 */
public class MissingSelectionException extends RuntimeException {

    public MissingSelectionException(String message) {
        super(message);
    }
}
