/*
 * Lists menu entries in a vertical RecyclerView and sends the user's picks to the injected
 * presenter. A direct pick asks it to open an external URL. A pick that needs confirmation first
 * shows a DecisionDialog, whose positive button asks the presenter to open the website. The
 * presenter pushes entries back through showMenuItems and routes commands through setUrlHandler to
 * the injected navigate function.
 */
package app.menu.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.MenuAdapter
import base.BaseFragment
import databinding.MenuBinding
import fragments.getClassName
import injection.ComponentHolder
import model.MenuItem
import app.navigation.Screen
import app.notice.DecisionDialog
import org.kodein.di.instance
import app.menu.MenuPresenter
import resources.Colors
import resources.Icons
import resources.Layouts
import resources.Strings

internal class MenuFragment : BaseFragment<MenuBinding>(Layouts.MENU), MenuPresenter.View {
    private val presenter: MenuPresenter by ComponentHolder.di.instance()

    private val navigate: (Context?, (String) -> Screen) -> Unit by ComponentHolder.di.instance()

    /**
     * This is assigned only in setupRecyclerView, and reading it before that throws, so every use
     * of the adapter depends on that setup having run.
     */
    private lateinit var menuAdapter: MenuAdapter
    private var pendingAction: (() -> Unit)? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): MenuBinding {
        return MenuBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(bundle: Bundle?) {
        // The adapter must exist before bindView, since the presenter may push items through
        // showMenuItems while it binds.
        setupRecyclerView()
        presenter.bindView(view = this, firstTime = bundle == null)
    }

    override fun showMenuItems(menuItems: List<MenuItem>) {
        menuAdapter.setItems(menuItems)
    }

    override fun setUrlHandler(command: (String) -> Screen) {
        navigate(context, command)
    }

    override fun dismiss() {
        pendingAction?.invoke()
    }

    private fun setupRecyclerView() = binding.menuList.apply {
        // The adapter's navigate callback goes straight to the presenter, while openBrowserDialog
        // goes through the confirmation dialog first.
        menuAdapter = MenuAdapter(
            navigate = { presenter.openExternalUrl(it) },
            openBrowserDialog = { label, url ->
                showConfirmationDialog(label, url)
            },
        )
        layoutManager = LinearLayoutManager(this@MenuFragment.context, LinearLayoutManager.VERTICAL, false)
        setHasFixedSize(true)
        adapter = menuAdapter
    }

    private fun showConfirmationDialog(label: String, url: String) {
        // getString and childFragmentManager need an attached fragment, so a request that arrives
        // after the fragment is detached is dropped.
        if (isAdded.not()) return
        val tag: String = DecisionDialog::class.getClassName()

        val transaction = childFragmentManager.beginTransaction()
        transaction.add(
            DecisionDialog.newInstance(
                icon = Icons.CONFIRMATION,
                iconTint = Colors.CONFIRMATION,
                title = getString(Strings.CONFIRMATION_DIALOG_TITLE, label),
                subtitle = getString(Strings.CONFIRMATION_DIALOG_SUBTITLE),
                positive = getString(Strings.CONFIRMATION_DIALOG_POSITIVE_BUTTON),
                negative = getString(Strings.CONFIRMATION_DIALOG_NEGATIVE_BUTTON),
                onPositive = { presenter.openWebsite(url) },
            ),
            tag,
        )
        transaction.commit()
    }

    companion object MenuFragmentFactory {
        fun newInstance(action: () -> Unit): MenuFragment {
            return MenuFragment().apply { pendingAction = action }
        }
    }
}
