/*
 * Stand-in for the KaaS key SDK's recovery callbacks (part of its entry points, not in this tree): what the app does
 * when the session token needs the user's authentication or a lock screen, and when the recovery times out.
 */
package da;

public interface RecoveryCallbacks {

    void onTimeout();

    yu.a_2<?> requestUserAuthentication();

    yu.a_2<?> requestLockScreenSetup();
}
