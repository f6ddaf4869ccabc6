/*
 * Kaas exception for client-side errors, carrying only a message.
 */
package error;

public class ClientException extends KaasException {
    public ClientException(String message) {
        super(message);
    }
}
