/*
 * Runs QR card linking inside link_qr_container. The presenter is attached when the view is
 * created, and showContent places the scan screen. The scan screen's callback delivers an action
 * id, which swaps in the polling screen for that id. Before each swap, the code looks for an
 * existing child tagged with that screen's class name, so a repeat does not replace a screen
 * already found. The toolbar's back button is reported to the presenter, and close finishes the
 * host activity.
 */
package seat.code.galnotec.card.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import base.BaseFragment
import cardbinding.SceneLinkQrBinding
import cardinjection.cardDi
import cardpresentation.LinkQRCardComposerPresenter
import cardresources.R
import extensions.finishHostActivity
import fragments.getClassName
import fragments.replaceFragment
import org.kodein.di.instance
import seat.code.emobility.card.view.AddCardPollingFragment
import seat.code.emobility.card.view.AddCardScanFragment

class LinkQRCardFragment : BaseFragment<SceneLinkQrBinding>(R.layout.scene_link_qr), LinkQRCardComposerPresenter.View {

    private val presenter: LinkQRCardComposerPresenter by cardDi.instance()

    override fun onViewCreated(savedInstanceState: Bundle?) {
        presenter.attachView(this, savedInstanceState == null)
    }

    override fun setupViews() {
        binding.toolbar.setNavigationOnClickListener { presenter.onBackClicked() }
    }


    override fun showContent() {
        if (isAdded) {
            val fragmentToEQ = childFragmentManager.findFragmentByTag(AddCardScanFragment::class.getClassName())
            // The scan screen is placed only when no AddCardScanFragment is found, so a second
            // showContent keeps the existing one.
            if(fragmentToEQ !is AddCardScanFragment && isAdded){
                childFragmentManager.replaceFragment(R.id.link_qr_container, AddCardScanFragment.newInstance { actionId -> showCardFragment(actionId) })
            }

        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) = SceneLinkQrBinding.inflate(inflater, container, false)

    /**
     * Ends the whole host activity rather than removing only a child screen.
     */
    override fun close() = finishHostActivity()

    /**
     * Receives the action id from the scan screen's callback and returns early if a polling screen
     * is already found. That way a repeated callback keeps polling for the first id.
     */
    private fun showCardFragment(actionId: String) {
        if (isAdded) {
            val fragmentToEQ = childFragmentManager.findFragmentByTag(AddCardPollingFragment::class.getClassName())
            if(fragmentToEQ is AddCardPollingFragment){
                return
            }
            if (isAdded) {
                childFragmentManager.replaceFragment(R.id.link_qr_container, AddCardPollingFragment.newInstance(actionId))
            }
        }
    }

    companion object Factory {
        fun create() : LinkQRCardFragment{
            return LinkQRCardFragment()
        }
    }

}
