/*
 * Shows vehicle model, label and license plate, each hidden when absent, plus an energy reading
 * passed through to the energy view in the binding.
 */
package seat.code.galnotec.core.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.VehicleDetailsBinding

class VehicleDetailsView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding = VehicleDetailsBinding.inflate(LayoutInflater.from(context), this, true)

    // Null or empty hides the view with GONE and clears its text, so no old value reappears if it
    // is shown later; licensePlate = "" hides that line.
    private fun setTextOrHide(textView: TextView, value: String?) = value?.takeIf { it.isNotEmpty() }?.let {
        textView.text = it
        textView.visibility = View.VISIBLE
    } ?: run {
        textView.visibility = View.GONE
        textView.text = ""
    }

    var model: String? = null
        set(value) {
            setTextOrHide(binding.model, value)
            field = value
        }
    var label: String? = null
        set(value) {
            setTextOrHide(binding.label, value)
            field = value
        }
    var licensePlate: String? = null
        set(value) {
            setTextOrHide(binding.licensePlate, value)
            field = value
        }

    // Forwards the three values unchanged to binding.energy.setValues.
    fun setEnergy(rangeValue: Int, percent: Int, @DrawableRes iconRes: Int) {
        binding.energy.setValues(rangeValue, percent, iconRes)
    }
}
