/*
 * Methods TransferService switches on; only GET and POST run transfers.
 */
package transfer;

public enum HttpMethod {
    GET,
    POST,
    DELETE
}
