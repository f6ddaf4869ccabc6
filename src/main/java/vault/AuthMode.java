package vault;

/**
 * The strings are keystore aliases; changing one loses access to keypairs stored under the old
 * alias.
 */
public enum AuthMode {
    /**
     * Keypair usable without user authentication.
     */
    NO_AUTHENTICATION("tee-protected"),
    /**
     * Keypair that requires user authentication.
     */
    OS_AUTHENTICATION("tee-user-protected");


    private String command;

    AuthMode(String ecu) {
        this.command = ecu;
    }

    /**
     * Encoded command for keystore, used as the keypair alias.
     */
    public final String getEncodedCommand() {
        return this.command;
    }

    /**
     * Compare AuthMode is current is equal to expected.
     */
    public static boolean EcuCommandPrivate(AuthMode current, AuthMode expected) {
        // Enum constants are singletons, so reference comparison is enough.
        return current == expected;
    }

}
