/*
 * Lets the user pick passes from a list and sends the chosen pass IDs back to the caller as an
 * activity result. The fragment does no logic of its own: list taps, confirm taps and back
 * navigation go to the presenter. The presenter then calls back into showPasses, the loading and
 * button toggles, close or finishWithSelectedPasses. setupPassesList must build the lateinit
 * adapter before the presenter's onViewCreated runs, because both showPasses and the confirm
 * handler use it. The required pass count moves from the activity intent into fragment arguments
 * under the same key.
 */
package seat.code.galnotec.checkout.view

import app.voucher.adapter.PassesAdapter
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import databinding.FragmentMultiPassesBinding
import decoration.SpacingItemDecoration
import di.appDi
import extensions.finishHostActivity
import fragments.disableView
import fragments.enableView
import fragments.withArguments
import tariff.TariffItems
import org.kodein.di.instance
import presentation.MultiPassesPresenter
import seat.code.emobility.core.view.loading.Loading
import app.ui.colors.ColorIds
import ui.LayoutIds

class MultiPassesFragment : BaseFragment<FragmentMultiPassesBinding>(LayoutIds.multiPasses),
	MultiPassesPresenter.MultiPassesView {
	private val presenter: MultiPassesPresenter by appDi().instance()
	private val loading: Loading by appDi().instance()
	private lateinit var adapter: PassesAdapter
	/**
	 * Read fresh on each access and throws if the fragment has no arguments, which newInstance
	 * always supplies; if the key is missing, getInt returns 0.
	 */
	private val requiredPassesAmount
		get() = requireNotNull(arguments) { "The requiredPassesAmount argument must not be null." }
			.getInt("extra:requiredPassesAmount")
	
	companion object Factory {
		fun newInstance(requiredPassesAmount: Int): MultiPassesFragment =
			MultiPassesFragment().withArguments("extra:requiredPassesAmount" to requiredPassesAmount)
	}
	
	override fun setupListeners() {
		binding.toolbar.setNavigationOnClickListener(::onBackClick)
		// The lambda captures this local, so each call to setupListeners starts a new debounce
		// timestamp at 0.
		var lastClickTime = 0L
		binding.confirmButton.setOnClickListener {
			// Ignores taps that come within a second of the last handled one
			if (SystemClock.elapsedRealtime() - lastClickTime > 1000L) {
				// Example: a tap handled at 5000 ms stores about 5000, so a tap at 5800 ms is
				// dropped and one at 6001 ms goes through.
				lastClickTime = SystemClock.elapsedRealtime()
				presenter.onConfirmClicked(adapter.getSelectedPassIds())
			}
		}
	}
	
	override fun onViewCreated(savedInstanceState: Bundle?) {
		setupPassesList()
		presenter.onViewCreated(
			view = this,
			isFirstInit = savedInstanceState == null
		)
	}
	
	override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMultiPassesBinding {
		return FragmentMultiPassesBinding.inflate(inflater, container, false)
	}
	
	override fun showPasses(passes: List<TariffItems.Pass>) {
		adapter.setPasses(passes)
	}
	
	override fun showLoading() = loading.show(this)
	override fun hideLoading() = loading.hide(this)
	override fun close() = finishHostActivity()
	
	override fun finishWithSelectedPasses(selectedPassesIds: List<String>) {
		val intent = Intent().apply {
			putStringArrayListExtra("extra:selectedPasses", selectedPassesIds as ArrayList<String>)
		}
		
		// The caller gets the IDs in the "extra:selectedPasses" extra with result code 111; if the
		// fragment is detached, no result is set, but the host still finishes.
		activity?.setResult(111, intent)
		finishHostActivity()
	}
	
	override fun enableConfirmButton() = binding.confirmButton.enableView()
	override fun disableConfirmButton() = binding.confirmButton.disableView()
	private fun onBackClick(v: View) = presenter.onBackPressed()
	
	private fun setupPassesList() {
		val orientation = LinearLayoutManager.VERTICAL
		val passesReversed = false
		
		val layoutManager = LinearLayoutManager(context, orientation, passesReversed)
		// Both spacings are read as dimensions and cut to whole pixels by toInt.
		val spaceSize = resources.getDimension(ColorIds.primaryColorId).toInt()
		val initialSpaceSize = resources.getDimension(ColorIds.accentColorId).toInt()
		
		val spacer = SpacingItemDecoration(
			top = initialSpaceSize,
			bottom = 0,
			vertical = spaceSize
		)
		
		// The adapter gets the same required count, and each tapped pass ID goes to the presenter
		// along with that count.
		adapter = PassesAdapter(requiredPassesAmount) { passId ->
			presenter.onPassClicked(
				passId = passId,
				requiredPassesAmount = requiredPassesAmount
			)
		}
		
		binding.passesList.layoutManager = layoutManager
		binding.passesList.addItemDecoration(spacer)
		binding.passesList.adapter = adapter
	}
}
