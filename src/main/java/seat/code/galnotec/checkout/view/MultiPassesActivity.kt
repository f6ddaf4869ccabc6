/*
 * Hosts the multi-pass screen, passing the required pass count from the launching intent into its
 * fragment.
 */
package seat.code.galnotec.checkout.view

import androidx.fragment.app.Fragment
import base.BaseActivity

class MultiPassesActivity : BaseActivity() {
	private val requiredPassesAmount get() = intent.getIntExtra("extra:requiredPassesAmount", 0)
	
	override fun createFragment(): Fragment = MultiPassesFragment.newInstance(
		requiredPassesAmount
	)
}
