/*
 * Exposes one layout resource id as a constant; the private constructor prevents instances.
 */
package e80;

import seat.code.emobility.R;

/** The credits screen's layout. */
public final class CreditsLayout {
    public static final int fragmentCredits = R.layout.fragment_credits;

    private CreditsLayout() {}
}
