/*
 * Shows a booking's details in a bottom sheet and serves as the view of an injected presenter,
 * which fills it in through the setter and show/hide methods. On view creation the sheet is hidden
 * first, then the presenter is bound with a flag that is true only when there is no saved state.
 * bindCancelButton wires the cancel tap, adds the sheet callback and reports the visible sheet
 * height to the listener given to create. Cancelling goes through a child confirmation dialog
 * whose positive action calls back into the presenter.
 */
package pj0

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import base.BaseFragment
import fragments.getClassName
import fragments.hideView
import fragments.showView
import gj0.BookingReadyColors
import gj0.BookingReadyIcons
import gj0.BookingReadyLayout
import gj0.BookingReadyStrings
import kj0.BookingReadyBinding
import lj0.BookingReadyModule
import injection.Injection
import oj0.AlvaLinBookingReadySheetPresenter
import typetokens.KTypeProvider
import typetokens.Reflection
import typetokens.TypeReference
import app.ui.extensions.expandWhenLaidOut as animateSheet
import app.ui.extensions.setupBottomSheet as configureSheet
import fragments.showView as fadeIn
import fragments.hideView as fadeOut
import extensions.requireFragment
import extensions.showErrorMessageDialog as showGenericDialog
import w60.Loading
import app.notice.DecisionDialog

internal class BookingReadySheet : BaseFragment<BookingReadyBinding>(BookingReadyLayout.a),
  AlvaLinBookingReadySheetPresenter.View {

  /**
   * Supplied through the injection module; the private type reference at the end of the class
   * carries the full generic type for the token.
   */
  private val presenter: AlvaLinBookingReadySheetPresenter by Injection.instance(
    BookingReadyModule.module(), KTypeProvider(Reflection.typeToken(PresenterType().superType),
      AlvaLinBookingReadySheetPresenter::class.java), null
  )

  private val loading: Loading by Injection.instance(
    BookingReadyModule.module(), KTypeProvider(Reflection.typeToken(LoadingType().superType),
      Loading::class.java), null
  )

  /**
   * The behavior of the current view's sheet, read anew from the binding on each use, so a
   * re-created view gets its own.
   */
  private val bottomSheet: BottomSheetBehavior<ConstraintLayout> get() = BottomSheetBehavior.from(binding.bottomSheet)

  /**
   * Set only by create; a fragment restored by the system through its no-argument constructor
   * starts with it null, and every invoke below is null-safe, so nothing is reported then.
   */
  private var heightChangeListener: ((Int, Int) -> Unit)? = null

  companion object Factory {
    /**
     * The listener receives the visible sheet height and a second value that this class always
     * passes as 0.
     */
    fun create(onHeightChange: (Int, Int) -> Unit): BookingReadySheet {
      return BookingReadySheet().also { fragment ->
        fragment.heightChangeListener = onHeightChange
      }
    }
  }

  @SuppressLint("SetTextI18n")
  override fun setReferenceId(referenceId: String) {
    // An id of "123" is shown as "#123".
    binding.referenceId.text = "#$referenceId"
  }

  private fun resetSheet() {
    hide()
  }

  override fun setLicensePlate(licensePlate: String) {
    licensePlate.let { binding.licensePlate.text = it }
  }

  override fun setDestinationName(destinationName: String) {
    destinationName.let { binding.route.destinationName = it }
  }

  override fun bindCancelButton() {
    // Ignore repeated taps within one second
    var lastClickTime = 0L
    binding.cancelBooking.setOnClickListener {
      // Strictly greater than one second: a tap accepted at 5000 ms stores 5000, a tap at 5800 is
      // dropped, and a tap at 6001 passes.
      if (SystemClock.elapsedRealtime() - lastClickTime > 1000L) {
        lastClickTime = SystemClock.elapsedRealtime()
        presenter.onCancelBookingClicked()
      }
    }
    bottomSheet.configureSheet()
    bottomSheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
      override fun onSlide(
        bottomSheet: View,
        slideOffset: Float,
      ) {
        // Reports the visible part of the sheet. A parent height of 800 with the top at 300 gives
        // 500. The second value is always 0 here.
        heightChangeListener?.invoke((bottomSheet.parent as View).height - bottomSheet.top, 0)
      }

      override fun onStateChanged(
        bottomSheet: View,
        newState: Int,
      ) {
        when (newState) {
          // A hidden sheet reports 0 height so the listener sees no sheet at all.
          BottomSheetBehavior.STATE_HIDDEN -> heightChangeListener?.invoke(0, 0)
          else -> this@BookingReadySheet.requireFragment()
        }
      }
    })
  }

  /**
   * Hiding before binding keeps the sheet hidden until the presenter asks for it to be shown.
   */
  override fun onViewCreated(savedInstanceState: Bundle?) {
    resetSheet()
    presenter.bindView(this, savedInstanceState == null)
  }

  override fun setOriginName(originName: String) {
    originName.let { binding.route.originName = it }
  }

  override fun stopArrivalAnimation() {
    binding.expectedArrivalTime.applyDefaultStyle()
  }

  override fun setReservationStartTime(reservationStartTime: String) {
    reservationStartTime.let {
      // The time is passed as the format argument of the string resource.
      binding.reservationStartTime.text = (
        getString(
          BookingReadyStrings.a, it
        )
      )
    }
  }

  override fun setExpectedArrivalTime(expectedArrivalTime: String) {
    expectedArrivalTime.let { binding.expectedArrivalTime.time = it }
  }

  override fun showArrivalTime() {
    binding.expectedArrivalTime.fadeIn()
  }

  override fun inflateBinding(
    inflater: LayoutInflater,
    container: ViewGroup?,
  ) = BookingReadyBinding.inflate(inflater, container, false)

  override fun registerListener() {
    loading.show(this)
  }

  override fun showArrivalProgress() {
    binding.expectedArrivalTimeProgressBar.showView()
  }

  override fun showVehicleGroup() {
    binding.selectingVehicleGroup.hideView()
  }

  override fun unregisterListener() {
    loading.hide(this)
  }

  override fun hideArrivalProgress() {
    binding.expectedArrivalTimeProgressBar.hideView()
  }

  override fun showDialog() {
    showGenericDialog()
  }

  override fun blinkLicensePlate() {
    binding.licensePlate.fadeIn()
  }

  override fun expandSheet() {
    bottomSheet.animateSheet {
      // The state is set inside the block handed to the extension rather than directly.
      bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED)
    }
  }

  override fun setDestinationAddress(destinationAddress: String) {
    destinationAddress.let { binding.route.destinationAddress = it }
  }

  override fun setOriginAddress(originAddress: String) {
    originAddress.let { binding.route.originAddress = it }
  }

  override fun hide() {
    // Once bindCancelButton has added its callback, reaching this state reports (0, 0) to the
    // listener.
    bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
  }

  override fun highlightArrivalTime() {
    binding.expectedArrivalTime.apply {
      applyHighlightStyle()
    }
  }

  override fun muteArrivalTime() {
    binding.expectedArrivalTime.apply {
      applyMutedStyle()
    }
  }

  override fun hideArrivalTime() {
    binding.expectedArrivalTime.fadeOut()
  }

  override fun setCountdown(countdown: Int) {
    countdown.let { binding.countdown.text = it.toString() }
  }

  override fun showCancelConfirmation() {
    // Returns early when the fragment is not attached, since childFragmentManager and getString
    // need an attached fragment.
    if (!isAdded) return
    val tag = DecisionDialog::class.getClassName()
    childFragmentManager.beginTransaction().apply {
      add(
        DecisionDialog.newInstance(
          BookingReadyIcons.a, BookingReadyColors.a, getString(BookingReadyStrings.d),
          negative = getString(BookingReadyStrings.b),
          positive = getString(BookingReadyStrings.c), isCancelable = true,
          onPositive = presenter::onCancelBookingConfirmed
        ), tag
      )
      commit()
    }
  }

  override fun hideVehicleGroup() {
    binding.selectingVehicleGroup.showView()
  }

  override fun hideLicensePlate() {
    binding.licensePlate.fadeOut()
  }

  /**
   * Subclassing captures the generic argument so the type tokens used by the injected fields can
   * read it from superType.
   */
  private class PresenterType : TypeReference<AlvaLinBookingReadySheetPresenter>()
  private class LoadingType : TypeReference<Loading>()
}
