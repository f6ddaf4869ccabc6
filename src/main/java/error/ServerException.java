/*
 * Kaas exception for server-side errors, carrying only a message.
 */
package error;

public class ServerException extends KaasException {
    public ServerException(String message) {
        super(message);
    }

}
