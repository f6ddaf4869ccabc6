package auth;

/**
 * The app's prompt for the device's user authentication (lock screen, fingerprint) that the key SDK asks for when
 * the keystore refuses a key until the user has authenticated: true once the user did, false when they declined.
 */
public interface UserAuthenticationController {

    do_.g_2<Boolean> requestAuthentication();

    void cancelAuthentication();
}
