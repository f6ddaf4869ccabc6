package seat.code.galnotec.booking.requisites.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import backpress.BackPressHandler
import base.BaseFragment
import databinding.BookingRequisitesBinding
import di.injectionScope
import extensions.finishHostActivity
import fragments.disableView
import fragments.enableView
import fragments.getClassName
import fragments.replaceFragment
import fragments.withArguments
import fragments.onClick
import ids.ContainerIds
import app.ids4.SecondaryResourceIds
import ids.StringIds
import model.RequisitesNavigationType
import app.navigation.Screen
import org.kodein.di.instance
import booking.requisites.presentation.BaseBookingRequisitesComposerPresenter
import reset.RequisitesReset

class BookingRequisitesFragment : BaseFragment<BookingRequisitesBinding>(SecondaryResourceIds.firstId), BaseBookingRequisitesComposerPresenter.ComposerView, BackPressHandler {

    private val navigate: (Context?, (String) -> Screen) -> Unit by injectionScope().instance()
    /**
     * The navigation type, kept in the fragment's arguments, is handed to the injector as an
     * argument, so each flow resolves its own presenter configuration from the same fragment class.
     */
    private val presenter: BaseBookingRequisitesComposerPresenter by injectionScope().instance(
        fArg = { requireArguments().getSerializable(EXTRA_NAVIGATION_TYPE) as RequisitesNavigationType }
    )

    /**
     * Initialisiert die notwendigen Listener. Ein Klick auf den "Weiter"-Button führt dabei zur
     * expliziten Fortführung des Requisitesprozesses.
     */
    override fun setupListeners() {
        binding.requisitesDoneButton.onClick { presenter.onContinuePressed() }
    }

    /**
     * Bindet den Presenter an die Ansicht.
     */
    override fun onViewCreated(savedInstanceState: Bundle?) {
        // The injector makes a new presenter for each fragment, also for one that the system
        // re-created from saved state, so each binding is that presenter's first.
        presenter.bindView(this, true)
    }

    /**
     * Setzt Titel und Buttontext für die Start-Requisites.
     */
    override fun showStartTorreTix() {
        // Without an attached context both texts become null instead of throwing.
        binding.titleText.text = context?.getString(StringIds.startDamageTitle)
        binding.requisitesDoneButton.text = context?.getString(StringIds.startDamageMessage)
    }

    /**
     * Setzt Titel und Buttontext für die End-Requisites.
     */
    override fun showEndTorreTix() {
        binding.titleText.text = context?.getString(StringIds.endDamageTitle)
        binding.requisitesDoneButton.text = context?.getString(StringIds.endDamageMessage)
    }

    /**
     * Erzeugt das View-Binding des Layouts.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): BookingRequisitesBinding {
        return BookingRequisitesBinding.inflate(inflater, container, false)
    }

    /**
     * Führt den übergebenen Navigationsbefehl aus.
     */
    override fun setRequisitesResultHandler(command: (String) -> Screen) {
        // The context may be null here; the injected navigator receives it unchanged.
        navigate(context, command)
    }

    /**
     * Schließt die Hosting-Activity des Fragments.
     */
    override fun close() {
        finishHostActivity()
    }

    /**
     * Zeigt das ReportFragment im Container an, sofern es dort noch nicht angezeigt wird.
     */
    override fun showTorreTixPrompt() {
        // The tag check keeps repeated prompt calls, such as after the presenter is bound again,
        // from stacking a second ReportFragment into the nested container.
        if (isAdded && childFragmentManager.findFragmentByTag(ReportFragment::class.getClassName()) !is ReportFragment) {
            if (isAdded) childFragmentManager.replaceFragment(containerId = ContainerIds.container, fragment = ReportFragment.create())
        }
    }

    /**
     * Deaktiviert den Fertig-Button.
     */
    override fun showMissingRequisites() {
        binding.requisitesDoneButton.disableView()
    }

    /**
     * Aktiviert den Fertig-Button.
     */
    override fun showRequisitesCompleted() {
        binding.requisitesDoneButton.enableView()
    }

    /**
     * Setzt die Requisites zurück.
     */
    override fun resetRequisites() {
        // This clears shared requisites state held outside the fragment, not just this view's
        // widgets.
        RequisitesReset.clear()
    }

    /**
     * Leitet den Zurück-Klick an den Presenter weiter und meldet ihn als behandelt.
     */
    override fun onBackPressed(): Boolean {
        // Returning true consumes the back press, so the host's default back handling never runs
        // and the presenter alone decides what follows.
        presenter.releaseView()
        return true
    }

    companion object FACTORY {

        private const val EXTRA_NAVIGATION_TYPE = "extra:requisitesNavigationType"

        /**
         * Erzeugt das Fragment für den übergebenen Navigationstyp.
         */
        fun create(requisitesType: RequisitesNavigationType) =
            BookingRequisitesFragment().withArguments(EXTRA_NAVIGATION_TYPE to requisitesType)
    }
}
