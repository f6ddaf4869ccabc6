package push;

import do_.w_2;

/**
 * The push token that the session request token carries when push is enabled.
 */
public interface PushTokenProvider {

    boolean isEnabled();

    w_2<String> getToken();
}
