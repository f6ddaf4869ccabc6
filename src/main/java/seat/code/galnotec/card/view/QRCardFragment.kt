package seat.code.galnotec.card.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import base.BaseFragment
import cardbinding.LayoutToolbarContainerBinding
import fragments.replaceFragment
import fragments.withArguments
import seat.code.emobility.R
import seat.code.emobility.card.view.UnlinkCardFragment

/** The QR card screen: the linked card given by the link that opened it, or else linking one by a vehicle's QR code. */
class QRCardFragment : BaseFragment<LayoutToolbarContainerBinding>(R.layout.layout_toolbar_container) {

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        LayoutToolbarContainerBinding.inflate(inflater, container, false)

    override fun onViewCreated(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) return
        val cardNumber = arguments?.getString("extra:cardNumber")
        childFragmentManager.replaceFragment(
            R.id.card_container,
            cardNumber?.let { UnlinkCardFragment.newInstance(it) } ?: LinkQRCardFragment.create(),
        )
    }

    companion object Factory {
        fun create(cardNumber: String?) = QRCardFragment().withArguments("extra:cardNumber" to cardNumber)
    }
}
