/*
 * Shows a list of contact options and acts as the View of a presenter obtained from
 * contactSupportDi. On view creation the list is wired up first and the presenter is bound second.
 * The presenter then pushes contact options, loading state, navigation and close requests back
 * through the View methods. Phone, form and chat taps in the list reach the presenter through the
 * three callbacks handed to the adapter.
 */
package seat.code.emobility.contactsupport.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import app.ui.contacts.ContactsAdapter
import app.profile.model.ContactOption
import contactsupport.R
import contactsupportdi.contactSupportDi
import databinding.FragmentContactSupportBinding
import extensions.finishHostActivity
import app.navigation.Screen
import org.kodein.di.instance
import seat.code.emobility.contactsupport.presentation.ContactSupportPresenter
import seat.code.emobility.core.view.loading.Loading

class ContactSupportFragment :
    BaseFragment<FragmentContactSupportBinding>(R.layout.fragment_contact_support),
    ContactSupportPresenter.View {

    /**
     * The presenter, loading helper and navigate function are Kodein delegates, so each is
     * resolved on first use rather than when the fragment is constructed.
     */
    private val presenter: ContactSupportPresenter by contactSupportDi().instance()
    private val loading: Loading by contactSupportDi().instance()
    private val navigate: (Context?, (String) -> Screen) -> Unit by contactSupportDi().instance()

    private lateinit var adapter: ContactsAdapter
    private val onPhoneClick: (String) -> Unit = { phone: String ->
        presenter.onPhoneClicked(phone)
    }
    /**
     * Form and chat taps both call onUrlClicked, so the presenter can tell them apart only by the
     * URL value itself.
     */
    private val onFormUrlClick: (String) -> Unit = { formUrl: String ->
        presenter.onUrlClicked(formUrl)
    }
    private val onChatClick: (String) -> Unit = { chatUrl: String ->
        presenter.onUrlClicked(chatUrl)
    }

    override fun setupListeners() {
        requireBinding().toolbar.setNavigationOnClickListener {
            presenter.onBackClicked()
        }
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // The adapter must exist before bindView runs, because the presenter may call
        // showContactOptions during binding and adapter is lateinit.
        setupRecyclerView()
        // This is true only on first creation. After recreation the saved bundle is non-null, so
        // the presenter receives false.
        presenter.bindView(this, savedInstanceState == null)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentContactSupportBinding =
        FragmentContactSupportBinding.inflate(inflater, container, false)

    override fun navigateTo(command: (String) -> Screen) {
        // context is null while the fragment is detached, and navigate receives it unchanged.
        navigate(context, command)
    }

    override fun showLoading() {
        loading.show(this)
    }

    override fun hideLoading() {
        loading.hide(this)
    }

    override fun close() {
        finishHostActivity()
    }

    override fun showContactOptions(contactActionList: List<ContactOption>) {
        adapter.updateItems(contactActionList)
    }

    private fun setupRecyclerView() {
        adapter = ContactsAdapter(onPhoneClick, onFormUrlClick, onChatClick)
        requireBinding().recyclerView.layoutManager = LinearLayoutManager(
            context, LinearLayoutManager.VERTICAL, false
        )
        // Declares that the RecyclerView's own size does not depend on its adapter contents, so
        // item updates do not trigger a relayout of the list itself.
        requireBinding().recyclerView.setHasFixedSize(true)
        requireBinding().recyclerView.adapter = adapter
    }

    companion object {

        fun newInstance(): ContactSupportFragment = ContactSupportFragment()
    }
}
