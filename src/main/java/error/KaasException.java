package error;

/**
 * Extends Throwable directly, so it is checked and catch (Exception) misses it.
 */
public class KaasException extends Throwable {

    public KaasException(String msg) {
        super(msg);
    }
}
