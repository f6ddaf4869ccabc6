package seat.code.galnotec.booking.requisites.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import base.BaseFragment
import databinding.ReportBinding
import di.injectionScope
import fragments.disableView
import fragments.hideView
import fragments.onClick
import fragments.showView
import app.ids4.PrimaryResourceIds
import app.ids4.SecondaryResourceIds
import ids.StringIds
import app.navigation.Screen
import org.kodein.di.instance
import presentation.SomethingToReportPresenter

class ReportFragment : BaseFragment<ReportBinding>(SecondaryResourceIds.secondId), SomethingToReportPresenter.ReportView {

    private val navigate: (Context?, (String) -> Screen) -> Unit by injectionScope().instance()
    private val presenter: SomethingToReportPresenter by injectionScope().instance()

    /**
     * Initialisiert die Listener der drei Berichts-Buttons.
     */
    override fun setupListeners() {
        // Debounced listeners keep a quick double tap from triggering the same presenter action
        // twice.
        binding.reportButton.onClick { presenter.onReportClicked() }

        binding.dontReportButton.onClick { presenter.onDontReportClicked() }

        binding.sendAnotherReportButton.onClick { presenter.onSendAnotherReportClicked() }
    }

    /**
     * Bindet den Presenter an die Ansicht; ohne gespeicherten Zustand gilt dies als erster Aufruf.
     */
    override fun onViewCreated(savedInstanceState: Bundle?) {
        presenter.bindView(this, savedInstanceState == null)
    }

    /**
     * Erzeugt das View-Binding des Layouts.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ReportBinding {
        return ReportBinding.inflate(inflater, container, false)
    }

    /**
     * Führt den übergebenen Navigationsbefehl aus.
     */
    override fun setReportResultHandler(command: (String) -> Screen) {
        navigate(context, command)
    }

    /**
     * Färbt den "Nicht melden"-Button um und deaktiviert beide Berichts-Buttons.
     */
    override fun showReportPrompt() {
        // Colours are only applied while a context exists, but both buttons are disabled either
        // way.
        context?.let {
            binding.dontReportButton.backgroundTintList = ContextCompat.getColorStateList(it, PrimaryResourceIds.firstId)
            binding.dontReportButton.setTextColor(ContextCompat.getColor(it, PrimaryResourceIds.secondId))
        }
        // Disabling both choices blocks a second answer until the presenter reports completion.
        binding.reportButton.disableView()
        binding.dontReportButton.disableView()
    }

    /**
     * Blendet die Berichts-Buttons aus, zeigt den Button für einen weiteren Bericht und setzt den Meldungstext.
     */
    override fun showReportCompleted() {
        // The two choices are hidden rather than only disabled, leaving the repeat-report button
        // as the only visible action.
        binding.reportButton.hideView()
        binding.dontReportButton.hideView()
        binding.sendAnotherReportButton.showView()
        // Unlike the context?.let calls above, reading through resources requires the fragment to
        // be attached.
        binding.messageText.text = resources.getString(StringIds.reportMessage)
    }

    companion object FACTORY {

        /**
         * Erzeugt ein neues ReportFragment.
         */
        fun create() = ReportFragment()
    }
}
