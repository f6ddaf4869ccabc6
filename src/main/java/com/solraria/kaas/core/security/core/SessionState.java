/*
 * Holds an immutable snapshot of a TLS session: its connection state together with an alert level
 * and an alert description. The three nested enums each pair a constant with an integer code, map
 * a raw code back to a constant through fromCode with a fallback instead of null, and supply
 * readable labels. The session's toString joins these labels into one line. Instances come only
 * from the static of factory and compare by all three fields, with hashCode built from the same
 * fields.
 */
package com.solraria.kaas.core.security.core;

import java.util.Objects;

/**
 * Session state immutable object
 */
@SuppressWarnings("unused")
public final class SessionState {

    /**
     * The connection phase; toString reads level and description only when this is CLOSED.
     */
    private final ConnectionState state;
    private final AlertLevel level;
    private final AlertDescription description;

    private SessionState(ConnectionState state,
                         AlertLevel level,
                         AlertDescription description) {
        this.state = state;
        this.level = level;
        this.description = description;
    }

    public final ConnectionState getState() {
        return state;
    }

    public final AlertLevel getLevel() {
        return level;
    }

    public final AlertDescription getDescription() {
        return description;
    }

    @Override
    public final String toString() {

        String sessionState = String.format("TLS session state : %s", this.state.toString());

        // Alert details are appended only for CLOSED, so level and description must be non-null
        // then; e.g. CLOSED, FATAL, HANDSHAKE_FAILURE gives "TLS session state : Closed - Alert
        // level: Fatal - Alert description: Handshake failure", while OPEN gives just "TLS session
        // state : Open".
        if ( ConnectionState.CLOSED.equals(this.state) ) {
            sessionState = String.format("%s - Alert level: %s - Alert description: %s",
                    sessionState,
                    this.level.toString(),
                    this.description.toString());
        }

        return sessionState;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || SessionState.class != o.getClass()) return false;
        SessionState number = (SessionState) o;
        // Fields are dereferenced directly, so state, level and description are expected to be
        // non-null; two sessions are equal only when all three match.
        return state.equals(number.state)
                && level.equals(number.level)
                && description.equals(number.description);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(state, level, description);
    }

    /**
     * Constant names mirror the TLS alert descriptions; NO_DESCRIPTION with -1 is the fallback
     * returned when a code matches none.
     */
    public enum AlertDescription {

        CLOSE_NOTIFY(0),
        UNEXPECTED_MESSAGE(10),
        BAD_RECORD_MAC(20),
        DECRYPTION_FAILED(21),
        RECORD_OVERFLOW(22),
        DECOMPRESSION_FAILURE(30),
        HANDSHAKE_FAILURE(40),
        NO_CERTIFICATE(41),
        BAD_CERTIFICATE(42),
        UNSUPPORTED_CERTIFICATE(43),
        CERTIFICATE_REVOKED(44),
        CERTIFICATE_EXPIRED(45),
        CERTIFICATE_UNKNOWN(46),
        ILLEGAL_PARAMETER(47),
        UNKNOWN_CA(48),
        ACCESS_DENIED(49),
        DECODE_ERROR(50),
        DECRYPT_ERROR(51),
        EXPORT_RESTRICTION(60),
        PROTOCOL_VERSION(70),
        INSUFFICIENT_SECURITY(71),
        INTERNAL_ERROR(80),
        USER_CANCELLED(90),
        NO_RENEGOTIATION(100),
        NO_DESCRIPTION(-1);

        private Integer code;

        AlertDescription(Integer code) {
            this.code = code;
        }

        public final int getCode() {
            return this.code;
        }

        /**
         * Linear search over the constants; the Integer field is unboxed for the comparison, so
         * values are compared, not references, and an unknown code such as 99 yields
         * NO_DESCRIPTION.
         */
        public static AlertDescription fromCode(int code){
            for(AlertDescription element : AlertDescription.values()) {
                if (element.code == code) {
                    return element;
                }
            }
            return NO_DESCRIPTION;
        }

        @Override
        public final String toString() {
            // Each code is distinct, so fromCode(this.code) returns this same constant and the
            // switch picks its own label.
            switch (fromCode(this.code)) {
                case CLOSE_NOTIFY:
                    return "Close notify";
                case UNEXPECTED_MESSAGE:
                    return "Unexpected message";
                case BAD_RECORD_MAC:
                    return "Bad record mac";
                case DECRYPTION_FAILED:
                    return "Decryption failed";
                case RECORD_OVERFLOW:
                    return  "Record overflow";
                case DECOMPRESSION_FAILURE:
                    return "Decompression failure";
                case HANDSHAKE_FAILURE:
                    return "Handshake failure";
                case NO_CERTIFICATE:
                    return "No certificate";
                case BAD_CERTIFICATE:
                    return "Bad certificate";
                case UNSUPPORTED_CERTIFICATE:
                    return "Unsupported certificate";
                case CERTIFICATE_REVOKED:
                    return "Certificate revoked";
                case CERTIFICATE_EXPIRED:
                    return "Certificate expired";
                case CERTIFICATE_UNKNOWN:
                    return "Certificate unknown";
                case ILLEGAL_PARAMETER:
                    return "Illegal parameter";
                case UNKNOWN_CA:
                    return "Unknown ca";
                case ACCESS_DENIED:
                    return "Access denied";
                case DECODE_ERROR:
                    return "Decode error";
                case DECRYPT_ERROR:
                    return "Decrypt error";
                case EXPORT_RESTRICTION:
                    return "Export restriction";
                case PROTOCOL_VERSION:
                    return "Protocol version";
                case INSUFFICIENT_SECURITY:
                    return "Insufficient security";
                case INTERNAL_ERROR:
                    return "Internal error";
                case USER_CANCELLED:
                    return "User cancelled";
                case NO_RENEGOTIATION:
                    return "No renegotiation";
                case NO_DESCRIPTION:
                    return "No description";
                default:
                    return "Unknown";
            }
        }
    }

    /**
     * WARNING and FATAL carry the codes 1 and 2; NO_LEVEL with -1 is the fallback for any other
     * code.
     */
    public enum AlertLevel  {

        WARNING(1),
        FATAL(2),
        NO_LEVEL(-1);

        private Integer code;

        AlertLevel(Integer code) {
            this.code = code;
        }

        public final int getCode() {
            return this.code;
        }

        /**
         * An unmatched code such as 0 or 3 gives NO_LEVEL rather than null.
         */
        public static AlertLevel fromCode(int code){
            for(AlertLevel element : AlertLevel.values()) {
                if (element.code == code) {
                    return element;
                }
            }
            return NO_LEVEL;
        }

        @Override
        public final String toString() {
            switch (fromCode(this.code)) {
                case WARNING:
                    return "Warning";
                case FATAL:
                    return "Fatal";
                case NO_LEVEL:
                    return "No level";
                default:
                    return "Unknown";
            }
        }
    }

    /**
     * The states carry the codes 1 to 3; there is no separate unknown state, so CLOSED doubles as
     * the fallback.
     */
    public enum ConnectionState {

        OPEN(1),
        HANDSHAKE_ON_GOING(2),
        CLOSED(3);

        private Integer code;

        ConnectionState(Integer code) {
            this.code = code;
        }

        public final int getCode() {
            return this.code;
        }

        /**
         * Any unmatched code such as 0 or 4 maps to CLOSED, so an unrecognised code reads as a
         * closed session.
         */
        public static ConnectionState fromCode(int code){
            for(ConnectionState element : ConnectionState.values()) {
                if (element.code == code) {
                    return element;
                }
            }
            return CLOSED;
        }

        @Override
        public final String toString() {
            switch (fromCode(this.code)) {
                case OPEN:
                    return "Open";
                case HANDSHAKE_ON_GOING:
                    return "Handshake on going";
                case CLOSED:
                    return "Closed";
                default:
                    return "Unknown";
            }
        }

    }

    /**
     * The only way to build an instance, since the constructor is private; the arguments are
     * stored as given, with no null checks.
     */
    public static SessionState of(ConnectionState state,
                                  AlertLevel level,
                                  AlertDescription description) {
        return new SessionState(state, level, description);
    }

}
