/*
 * Shows a contact-support screen whose button, throttled against rapid repeats, asks the injected
 * presenter to contact support. The presenter answers through the View methods, either opening a
 * mail app or sending a command through the injected navigate function. The presenter is bound in
 * onViewCreated, and dismiss runs the action handed to newInstance.
 */
package app.menu.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import base.BaseFragment
import crashreporting.CrashReporter as ErrorReporter
import databinding.ContactSupportBinding
import injection.ComponentHolder
import app.navigation.Screen
import org.kodein.di.instance
import app.menu.SupportPresenter as ContactSupportPresenter
import resources.Layouts
import timber.log.Timber

internal class ContactSupportFragment : BaseFragment<ContactSupportBinding>(Layouts.CONTACT_SUPPORT), ContactSupportPresenter.View {
    private val presenter: ContactSupportPresenter by ComponentHolder.di.instance()

    private val navigate: (Context?, (String) -> Screen) -> Unit by ComponentHolder.di.instance()

    private var pendingAction: (() -> Unit)? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ContactSupportBinding {
        return ContactSupportBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(bundle: Bundle?) {
        presenter.bindView(view = this, firstTime = bundle == null)
    }

    override fun setupListeners() {
        // Clicks within a second of the last handled one are ignored.
        var lastClickTime = 0L
        binding.contactSupport.setOnClickListener {
            // For example, a click handled at 5000 ms causes one at 5800 to be ignored, because
            // 800 is not over 1000, while one at 6001 gets through.
            if (SystemClock.elapsedRealtime() - lastClickTime > 1000L) {
                lastClickTime = SystemClock.elapsedRealtime()
                presenter.contactSupport()
            }
        }
    }

    override fun setMailHandler(command: (String) -> Screen) {
        navigate(context, command)
    }

    override fun showEmailAddress(email: String) {
        // Starting a mailto SENDTO intent throws when no app can take it; the catch logs and
        // reports the error instead of letting it escape the fragment.
        try {
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:$email")
            }
            startActivity(intent)
        } catch (e: Throwable) {
            Timber.d(e)
            ErrorReporter.getInstance().unhandledError(e)
        }
    }

    override fun dismiss() {
        // This does nothing when the fragment was built without newInstance, since pendingAction
        // is then null.
        pendingAction?.invoke()
    }

    companion object ContactSupportFragmentFactory {
        fun newInstance(action: () -> Unit): ContactSupportFragment {
            return ContactSupportFragment().apply { pendingAction = action }
        }
    }
}
