/*
 * Hosts the trip onboarding screen, launched with the requisite flag unset.
 */
package code.seat.galnotec.triponboarding.view

import base.BaseActivity

class TripOnboardingActivity : BaseActivity() {
    override fun createFragment(): TripOnboardingFragment = TripOnboardingFragment.newInstance()
}
