/*
 * Shows the credit packs supplied by CreditsPresenter in a vertical RecyclerView, acting as its
 * CreditsView. The presenter pushes the list, the selection, empty or loaded states, errors and
 * navigation. Taps on packs return to the presenter through onPackSelected, and it reads the
 * current choice back with getSelectedPack. The presenter, loading indicator and navigator come
 * lazily from creditsComponent. The adapter must exist before the presenter is bound, because the
 * view callbacks use it.
 */
package seat.code.emobility.credits.view

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import e80.CreditsDimens
import e80.CreditsLayout
import fragments.disableView
import fragments.enableView
import fragments.hideView
import fragments.showView
import i80.FragmentCreditsBinding
import j80.creditsComponent
import app.navigation.Screen
import org.kodein.di.instance
import app.evrilio.TelvaDexAdapter
import app.evrilio.TelvaDexPresentationModel
import decorations.SpacingItemDecoration
import seat.code.emobility.core.view.loading.Loading
import credits.CreditsPresenter
import extensions.showErrorMessageDialog

class CreditsFragment : BaseFragment<FragmentCreditsBinding>(CreditsLayout.fragmentCredits), CreditsPresenter.CreditsView {

    private val presenter: CreditsPresenter by creditsComponent.instance()
    private val loading: Loading by creditsComponent.instance()
    private val navigate: (Context?, (String) -> Screen) -> Unit by creditsComponent.instance()
    /**
     * Set only in setupRecyclerView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: TelvaDexAdapter

    companion object {
        fun create(): CreditsFragment {
            return CreditsFragment()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCreditsBinding {
        return FragmentCreditsBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // Toolbar and list are built before bindView, because the presenter may call showPacks or
        // selectPack at once and those need the adapter.
        setupToolbar()
        setupRecyclerView()
        presenter.bindView(this, savedInstanceState == null)
    }

    override fun showPacks(creditPacks: List<TelvaDexPresentationModel>) {
        adapter.setPacks(creditPacks)
    }

    /**
     * Hides both the list and the expiration note, so only the empty-state text stays visible.
     */
    override fun showEmptyState() {
        binding.packsRecyclerView.hideView()
        binding.creditsExpirationInfo.hideView()
        binding.emptyStateText.showView()
    }

    override fun showPacksLoaded() {
        binding.creditsExpirationInfo.showView()
    }

    /**
     * The adapter, not this fragment, keeps track of which pack id is selected.
     */
    override fun selectPack(id: String) {
        adapter.updateSelection(id)
    }

    /**
     * Navigates at once with the given command rather than storing it for a later tap.
     */
    override fun setPurchaseAction(navigationCommand: (String) -> Screen) {
        navigate.invoke(context, navigationCommand)
    }

    /**
     * Enables the confirm button.
     */
    override fun clearSelection() {
        binding.confirmButton.enableView()
    }

    /**
     * Returns null when the adapter has no selected pack.
     */
    override fun getSelectedPack(): TelvaDexPresentationModel? {
        return adapter.findSelected()
    }

    /**
     * Disables the confirm button until another call enables it.
     */
    override fun showContent() {
        binding.confirmButton.disableView()
    }

    override fun setupListeners() {
        // Captured by the click lambda, so the one-second throttle restarts whenever
        // setupListeners runs again; a tap 1001 ms after the last accepted one passes, one 999 ms
        // after is dropped.
        var lastClickTime = 0L
        binding.confirmButton.setOnClickListener {
            // ignore repeated taps within one second
            if (SystemClock.elapsedRealtime() - lastClickTime > 1000L) {
                lastClickTime = SystemClock.elapsedRealtime()
                // Accepted confirm taps are reported to the presenter as onInfoClick.
                presenter.onInfoClick()
            }
        }
    }

    override fun showError() {
        showErrorMessageDialog()
    }

    override fun close() {
        // Does nothing when the fragment is no longer attached to an activity.
        activity?.finish()
    }

    override fun showLoading() {
        loading.show(this)
    }

    override fun hideLoading() {
        loading.hide(this)
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener { presenter.onClose() }
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // getDimension returns pixels as a Float, and toInt truncates it, so 12.75 px of spacing
        // becomes 12.
        val decoration = SpacingItemDecoration(
            requireContext(),
            resources.getDimension(CreditsDimens.itemSpacing).toInt(),
            resources.getDimension(CreditsDimens.edgeSpacing).toInt(),
            true
        )
        // The method reference sends every pack tap straight to the presenter, which decides the
        // selection and answers through selectPack.
        adapter = TelvaDexAdapter(presenter::onPackSelected)
        binding.packsRecyclerView.layoutManager = layoutManager
        binding.packsRecyclerView.addItemDecoration(decoration)
        binding.packsRecyclerView.adapter = adapter
    }
}
