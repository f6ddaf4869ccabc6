/*
 * Hosts trip onboarding with the launched-from-requisite flag set to true.
 */
package code.seat.galnotec.triponboarding.view

import base.BaseActivity

class TripOnboardingFromRequisiteActivity : BaseActivity() {
    override fun createFragment(): TripOnboardingFragment = TripOnboardingFragment.newInstance(true)
}
