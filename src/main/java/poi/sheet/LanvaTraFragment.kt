/*
 * Shows a point of interest in a bottom sheet whose contents and state are driven by a presenter
 * through the view callbacks, while taps on the link button and the details row are passed back to
 * it. The sheet is hidden before the presenter is bound, so the presenter decides when it first
 * expands. Every slide reports the remaining visible height to a listener handed in by the
 * factory. A hide that follows a drag is reported to the presenter as a close.
 */
package poi.sheet

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import app.mobility.booking.Poi
import app.ui.extensions.loadRoundedImage
import extensions.requireFragment
import fragments.onClick as safeClickListener
import base.BaseFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.crashlytics.FirebaseCrashlytics
import fragments.hideView
import fragments.showView
import app.navigation.Screen
import org.kodein.di.instance
import poi.di.poiSheetModule
import poi.sheet.databinding.PoiSheetBinding
import lanvatra.LanvaTraPresenter
import seat.code.emobility.R
import timber.log.Timber

class LanvaTraFragment : BaseFragment<PoiSheetBinding>(R.layout.poi_sheet), LanvaTraPresenter.LanvaTraView {

    /**
     * Set when a drag starts and cleared on expansion or hide, so only a hide reached from a drag
     * with no expansion in between counts as a user close.
     */
    private var sheetExpanded = false
    private var heightChangeListener: ((Int, Int) -> Unit)? = null

    /**
     * Opens the screen built by the given command, using the fragment's context, which is null
     * while the fragment is detached.
     */
    private val navigate: (Context?, (String) -> Screen) -> Unit by poiSheetModule.instance()
    private val presenter: LanvaTraPresenter by poiSheetModule.instance()
    /**
     * The behavior of the current view's sheet, read anew from the binding on each use, so a
     * re-created view gets its own.
     */
    private val bottomSheet get() = BottomSheetBehavior.from(binding.bottomSheet)

    companion object Factory {
        fun create(onHeightChange: (Int, Int) -> Unit): LanvaTraFragment =
            LanvaTraFragment().apply {
                // A fragment created without this factory has no listener, so its height reports
                // are skipped.
                heightChangeListener = onHeightChange
            }
    }

    /**
     * Reports the visible height, e.g. a parent height of 600 with top 200 gives 400. The second value
     * is always 0. Failures are logged and recorded instead of thrown, since this runs on every
     * slide.
     */
    private fun notifyHeightChanged() {
        runCatching {
            val b = binding
            val height = (b.bottomSheet.parent as View).height - b.bottomSheet.top
            heightChangeListener?.invoke(height, 0)
        }.onFailure {
            Timber.e(it)
            FirebaseCrashlytics.getInstance().recordException(it)
        }
    }

    private fun hideInitially() {
        hidePoi()
    }

    override fun setupListeners() = with(binding) {
        button.safeClickListener { presenter.onLinkPressed() }

        additionalDetailsClickable.safeClickListener {
            // Passes whether the details text is shown at the moment of the tap.
            presenter.setSheetVisible(additionalDetails.visibility == View.VISIBLE)
        }

        // Registered on the behavior of the current view each time the listeners are set up.
        this@LanvaTraFragment.bottomSheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                notifyHeightChanged()
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // A sheet hidden after a drag was closed by the user
                when (newState) {
                    BottomSheetBehavior.STATE_DRAGGING -> sheetExpanded = true
                    BottomSheetBehavior.STATE_EXPANDED -> sheetExpanded = false
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        // Every hide reports a height of zero, whether or not a drag came before
                        // it.
                        heightChangeListener?.invoke(0, 0)
                        if(sheetExpanded) {
                            sheetExpanded = false
                            presenter.onClose()
                        }
                    }

                    else -> requireFragment()
                }
            }
        })
    }

    override fun onViewCreated(bundle: Bundle?) {
        hideInitially()
        // True only on a fresh creation, and false when the view is restored from saved state.
        presenter.bindView(this, bundle == null)
    }

    override fun showPoi(poi: Poi) {
        binding.apply {
            title.text = poi.name
            subtitle.text = poi.address
            poi.moreDetails
                .also {
                    // Null or blank details hide both the clickable row and its text.
                    if (it.isNullOrBlank()) {
                        additionalDetailsClickable.hideView()
                        additionalDetails.hideView()
                    } else {
                        additionalDetailsClickable.showView()
                        additionalDetails.showView()
                        additionalDetails.text = it
                    }
                }
            poi.url
                .also {
                    // The button is shown only when the url is not blank, but its text comes from
                    // the label.
                    if (it.isNullOrBlank()) {
                        button.hideView()
                    } else {
                        button.showView()
                        button.text = poi.label
                    }
                }
            picture.loadRoundedImage(poi.imageURL, 8)
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): PoiSheetBinding {
        return PoiSheetBinding.inflate(inflater, container, false)
    }

    override fun openLink(command: (String) -> Screen) {
        navigate(context, command)
    }

    override fun prepareSheet() {
        bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun hidePoi() {
        bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
    }

    override fun hideSheet() {
        val b = binding
        // Reveals the details and sets the collapse icon, and showSheet below does the reverse.
        b.additionalDetails.showView()
        val icon =
            ResourcesCompat.getDrawable(resources, R.drawable.ic_collapse, null)
        b.additionalDetailsClickable.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
    }

    override fun showSheet() {
        val b = binding
        // Hides the details and sets the expand icon on the clickable row.
        b.additionalDetails.hideView()
        val icon =
            ResourcesCompat.getDrawable(resources, R.drawable.ic_expand, null)
        b.additionalDetailsClickable.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
    }
}
