/*
 * Runs the scan step of adding a card. A button press asks the presenter to scan, and the
 * presenter calls registerScanner to launch the scanner registered when the fragment was built.
 * The result goes to onScanResult or onScanFailed, and the presenter then reports back through
 * onActionScanned, an error notice, or the loading calls. onActionScanned forwards the id to the
 * lambda given to newInstance.
 */
package seat.code.emobility.card.view

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.feature.flags.FeatureFlag
import app.navigation.Screen
import app.notice.NoticeFragment
import base.BaseFragment
import fragments.getClassName
import org.kodein.di.instance
import seat.code.emobility.R
import seat.code.emobility.card.databinding.AddCardScanBinding
import seat.code.emobility.card.di.CardModule
import seat.code.emobility.card.presentation.LinkQRCardPresenter
import seat.code.emobility.core.view.loading.Loading
import seat.code.emobility.scanner.QrScanner

class AddCardScanFragment : BaseFragment<AddCardScanBinding>(R.layout.fragment_add_card_scan), LinkQRCardPresenter.LinkQRCardView, FeatureFlag {

    private val loading: Loading by CardModule.di.instance()
    private val scanner: QrScanner by CardModule.di.instance()
    private val navigator: (Context, (String) -> Screen) -> Unit by CardModule.di.instance()
    private val presenter: LinkQRCardPresenter by CardModule.di.instance()

    /**
     * Holds a no-op until newInstance replaces it. The lambda is kept only in this field, not in
     * the arguments bundle.
     */
    private var onQrScanned: (actionId: String) -> Unit = {}

    /**
     * Registered once, while the fragment object is built and before any view exists. A null id
     * from the scanner goes to onScanFailed.
     */
    private val scanLauncher = scanner.register(this) { actionId ->
        actionId
            ?.let {
                presenter.onScanResult(actionId)
            } ?: presenter.onScanFailed()
    }

    override fun setupScanButton() {
        binding.scanBikeButton.setOnClickListener(object : View.OnClickListener {
            // Only accepted clicks update this. For example, a click at 5000 ms is accepted, one
            // at 5600 ms (600 apart) is ignored, and one at 6100 ms (1100 apart) is accepted.
            var lastClickTime: Long = 0

            // Clicks within one second of the last accepted one are ignored
            override fun onClick(v: View) {
                if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
                    lastClickTime = SystemClock.elapsedRealtime()
                    presenter.onScanBikeClicked()
                }
            }
        })
    }

    override fun onViewCreated(savedInstanceState: Bundle?) = presenter.bindView(this, savedInstanceState == null)

    /**
     * Every call forwards to presenter.onBackPressed and then returns false, so the presenter is
     * notified on each query.
     */
    override fun isEnabled(): Boolean {
        presenter.onBackPressed()
        return false
    }

    override fun startLoading() = loading.showLoading(this)

    override fun stopLoading() = loading.hideLoading(this)

    override fun registerScanner() = scanner.launchScanner(scanLauncher)

    /**
     * Unlike the polling notices, these pass no onDismiss, so closing them does not reach the
     * presenter.
     */
    override fun showBikeAddError() {
        if (isAdded) {
            childFragmentManager.beginTransaction()
                .add(
                    NoticeFragment.create(
                        icon = R.drawable.ic_error,
                        iconTint = R.color.error_bike,
                        title = getString(R.string.accesscard_add_error_bike_title),
                        subtitle = getString(R.string.accesscard_add_error_bike_subtitle),
                        action = getString(R.string.accesscard_add_confirm_button)
                    ),
                    NoticeFragment::class.getClassName()
                )
                .commit()
        }
    }

    override fun showConnectionError() {
        if (isAdded) {
            childFragmentManager.beginTransaction()
                .add(
                    NoticeFragment.create(
                        icon = R.drawable.ic_error,
                        iconTint = R.color.error_bike,
                        title = getString(R.string.accesscard_add_error_connection_title),
                        subtitle = getString(R.string.accesscard_add_error_connection_subtitle),
                        action = getString(R.string.accesscard_add_confirm_button)
                    ),
                    NoticeFragment::class.getClassName()
                )
                .commit()
        }
    }

    /**
     * Calls whatever lambda the field holds, so it does nothing if newInstance did not set one.
     */
    override fun onActionScanned(actionId: String) = onQrScanned.invoke(actionId)

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        AddCardScanBinding.inflate(inflater, container, false)

    companion object {
        fun newInstance(onQrScanned: (actionId: String) -> Unit) = AddCardScanFragment().apply {
            this.onQrScanned = onQrScanned
        }
    }
}
