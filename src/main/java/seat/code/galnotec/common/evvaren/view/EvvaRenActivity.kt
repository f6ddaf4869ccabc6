/*
 * Builds its fragment from the bookingId and vehicleType query parameters of the launching
 * intent's data URI.
 */
package seat.code.galnotec.common.evvaren.view

import androidx.fragment.app.Fragment
import base.BaseActivity
import seat.code.emobility.common.parkingimage.view.EvvaRenFragment

class EvvaRenActivity : BaseActivity() {
	/**
	 * requireNotNull throws IllegalArgumentException if the intent has no URI or lacks this
	 * parameter.
	 */
	private val bookingId
		get() = requireNotNull(intent.data?.getQueryParameter("bookingId")) {
			"The Booking ID argument must not be null."
		}
	private val vehicleType
		get() = requireNotNull(intent.data?.getQueryParameter("vehicleType")) {
			"The Vehicle Type argument must not be null."
		}
	
	override fun createFragment(): Fragment = EvvaRenFragment.newInstance(
		bookingId = bookingId,
		vehicleType = vehicleType
	)
}
