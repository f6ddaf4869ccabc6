/*
 * Layout showing an origin and a destination, each as a name and an address; each property setter
 * copies its value into the matching text view.
 */
package seat.code.galnotec.core.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.OriginDestinationBinding

class OriginDestinationView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding = OriginDestinationBinding.inflate(LayoutInflater.from(context), this, true)

    // Empty defaults are stored without running the setters, so the text views show the layout's
    // own text until each property is first assigned.
    var originName: String = ""
        set(value) {
            binding.originNameText.text = value
            field = value
        }
    var originAddress: String = ""
        set(value) {
            binding.originAddressText.text = value
            field = value
        }
    var destinationName: String = ""
        set(value) {
            binding.destinationNameText.text = value
            field = value
        }
    var destinationAddress: String = ""
        set(value) {
            binding.destinationAddressText.text = value
            field = value
        }

}
