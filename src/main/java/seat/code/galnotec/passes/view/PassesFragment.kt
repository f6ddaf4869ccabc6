/*
 * Shows the user's passes in a vertical list, lets them pick one and confirm it, and acts as the
 * passive view for PassesPresenter. The fragment builds the toolbar and the list, then binds
 * itself to the presenter, which drives the screen through the PassesView callbacks: passes or an
 * empty state, the confirm button's state, loading, errors, navigation and the deposit dialog.
 * Item taps, deposit-info taps, back and confirm all go straight to the presenter. The adapter
 * holds the current selection, and the presenter reads it back through getSelectedPass, so the
 * adapter must exist before the presenter is bound.
 */
package seat.code.galnotec.passes.view

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import fragments.disableView
import fragments.enableView
import fragments.getClassName
import fragments.hideView
import fragments.showView
import he0.ColorIds
import he0.DimenIds
import he0.DrawableIds
import he0.LayoutIds
import he0.PassStrings
import app.navigation.Screen
import le0.PassesBinding
import me0.PassesModule
import org.kodein.di.instance
import pe0.PassesPresenter
import r60.SpacingItemDecoration
import extensions.showErrorDialog
import app.ui.passes.PassesAdapter
import model.Pass
import seat.code.emobility.core.view.loading.Loading
import app.notice.NoticeFragment

class PassesFragment :
    BaseFragment<PassesBinding>(LayoutIds.passes),
    PassesPresenter.PassesView {

    /**
     * Loading, presenter and navigate are resolved lazily from PassesModule's container on first
     * access, not when the fragment is constructed.
     */
    private val loading: Loading by PassesModule.di().instance()

    private val presenter: PassesPresenter by PassesModule.di().instance()

    /**
     * Takes a context and a command that turns a String into a Screen; the fragment only passes
     * its own context along.
     */
    private val navigate: (Context?, (String) -> Screen) -> Unit by PassesModule.di().instance()

    /**
     * Assigned only in setupRecycler; any presenter callback that reaches the adapter before
     * onViewCreated would throw UninitializedPropertyAccessException.
     */
    private lateinit var adapter: PassesAdapter

    private fun setupRecycler() {
        val layoutManager = LinearLayoutManager(
            this.context,
            LinearLayoutManager.VERTICAL,
            false
        )
        // Dimension values arrive in pixels as floats and are truncated to Int; for example 12.75
        // px becomes 12.
        val px = resources.getDimension(DimenIds.horizontal).toInt()
        val py = resources.getDimension(DimenIds.vertical).toInt()
        val spacingItemDecoration = SpacingItemDecoration(px, py)
        // Item taps go to the presenter's onPassSelected, and deposit-info taps hand the pass's
        // release time to onDepositReleaseTime.
        adapter = PassesAdapter(
            onItemPressed = presenter::onPassSelected,
            onDepositInfoPressed = { depositReleaseTime -> presenter.onDepositReleaseTime(depositReleaseTime) }
        )

        binding.passesRecyclerView.apply {
            this.layoutManager = layoutManager
            this.addItemDecoration(spacingItemDecoration)
            this.adapter = this@PassesFragment.adapter
        }
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener {
            presenter.onBackPressed()
        }
    }

    override fun hideConfirmButton() {
        binding.confirmButton.disableView()
    }

    override fun setupListeners() {
        // Lives in the listener's closure, so each call to setupListeners starts a fresh debounce
        // window. For example, a tap at 5000 ms is accepted, one at 5800 ms is ignored (800 is not
        // above 1000), and one at 6100 ms is accepted.
        var lastClickTime = 0L
        binding.confirmButton.setOnClickListener {
            // Ignores clicks that come within a second of the last accepted one
            if (SystemClock.elapsedRealtime() - lastClickTime > 1000L) {
                lastClickTime = SystemClock.elapsedRealtime()
                presenter.onConfirm()
            }
        }
    }

    /**
     * setupRecycler runs before bindView because the presenter may call showPasses or selectPass
     * during binding. firstTime is false when the fragment is being restored from saved state.
     */
    override fun onViewCreated(savedInstanceState: Bundle?) {
        setupToolbar()
        setupRecycler()
        presenter.bindView(
            view = this,
            firstTime = savedInstanceState == null
        )
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): PassesBinding {
        return PassesBinding.inflate(inflater, container, false)
    }

    /**
     * Nothing in this fragment shows the list again, so a later showPasses fills an adapter whose
     * list stays hidden.
     */
    override fun showEmptyState() {
        binding.passesRecyclerView.hideView()
        binding.emptyStateText.showView()
    }

    override fun showPasses(passes: List<Pass>) {
       adapter.setPasses(passes)
    }

    override fun navigate(navigationCommand: (String) -> Screen) {
        navigate.invoke(
            context,
            navigationCommand
        )
    }

    /**
     * Ties the loading indicator to this fragment; unregisterListener hides it the same way.
     */
    override fun registerListener() {
        loading.show(this)
    }

    override fun unregisterListener() {
        loading.hide(this)
    }

    override fun close() {
        activity?.finish()
    }

    override fun showErrorMessage() {
        showErrorDialog()
    }

    override fun showConfirmButton() {
        binding.confirmButton.enableView()
    }

    /**
     * Callers must only ask once the adapter holds a selection; with none, the !! throws
     * NullPointerException.
     */
    override fun getSelectedPass(): Pass {
        return adapter.getSelectedPass()!!
    }

    override fun selectPass(id: String) {
        return adapter.selectPass(id)
    }

    companion object {

        fun create() = PassesFragment()

    }

    /**
     * childFragmentManager is only usable while the fragment is attached, so a call made while it
     * is detached shows nothing. The release time is formatted into the message string, and the
     * tag comes from NoticeFragment's class name.
     */
    override fun showDepositDialog(depositReleaseTime: String) {
        if(this.isAdded) {
            val tag = NoticeFragment::class.getClassName()
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(
                NoticeFragment.create(
                    icon = DrawableIds.dialogIcon,
                    title = getString(PassStrings.depositDialogInfoTitle),
                    subtitle = resources.getString(
                        PassStrings.depositDialogInfoMessage,
                        depositReleaseTime
                    ),
                    action = getString(PassStrings.depositDialogButton),
                    isCancelable = true
                ),
                tag
            )
            transaction.commit()
        }
    }

}
