/*
 * Loads the passes, keeps those on sale now, turns each into a list item, and lets the user pick
 * one and go on to its basket. bindView registers the view's listener while the passes load on the
 * IO dispatcher. It then shows the list, an empty state or an error. The selection lives in the
 * view: onPassSelected marks it and reveals the confirm button, and onConfirm reads it back to
 * navigate.
 */
package pe0

import android.content.res.Resources
import app.navigation.Screen
import app.navigation.passBasket
import app.passes.PassesProvider
import formatting.CurrencyFormatter
import formatting.DepositFormatter
import formatting.MaxTripsFormatter
import formatting.TimeFormatter
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.Pass
import res.R
import result.Result

/**
 * The passes on sale: those active and purchasable now are listed, the user picks one and goes on to its basket;
 * a pass's deposit info tells when its deposit is released.
 */
class PassesPresenter(
    private val passesProvider: PassesProvider,
    private val resources: Resources,
    private val currencyFormatter: CurrencyFormatter,
    private val maxTripsFormatter: MaxTripsFormatter,
    private val timeFormatter: TimeFormatter,
    private val depositFormatter: DepositFormatter,
) {
    interface PassesView {
        fun hideConfirmButton()
        fun showConfirmButton()
        fun setupListeners()
        fun showEmptyState()
        fun showPasses(passes: List<Pass>)
        fun navigate(navigationCommand: (String) -> Screen)
        fun registerListener()
        fun unregisterListener()
        fun close()
        fun showErrorMessage()
        fun getSelectedPass(): Pass
        fun selectPass(id: String)
        fun showDepositDialog(depositReleaseTime: String)
    }

    /**
     * The scope runs on the main dispatcher with a SupervisorJob, so one failed child does not
     * cancel the loads started by later binds.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private var view: PassesView? = null

    /**
     * Every bind starts a new load, whatever firstTime says. The result goes to the view passed in
     * here, even if another view is bound later.
     */
    fun bindView(view: PassesView, firstTime: Boolean) {
        this.view = view
        view.setupListeners()
        view.hideConfirmButton()
        view.registerListener()
        scope.launch {
            val result = withContext(Dispatchers.IO) { passesProvider.getPasses() }
            view.unregisterListener()
            when (result) {
                is Result.Success -> {
                    val now = Date()
                    // A pass is on sale from purchasableStart, inclusive, to purchasableEnd,
                    // exclusive. With a start of 10:00 and an end of 12:00, it is listed at 10:00
                    // and at 11:59 but not at 12:00.
                    val passes = result.value.filter { it.isActive && !now.before(it.purchasableStart) && now.before(it.purchasableEnd) }
                    if (passes.isEmpty()) view.showEmptyState() else view.showPasses(passes.map { it.toItem() })
                }
                is Result.Failure -> view.showErrorMessage()
            }
        }
    }

    /**
     * Turns the model into display strings, with the price and the deposit in the pass's own
     * currency. A pass without a deposit gets hasDeposit false and an empty amount. Every item
     * starts unselected.
     */
    private fun pass.model.Pass.toItem() = Pass(
        id = id,
        name = name,
        title = currencyFormatter.format(price, currencyCode),
        subtitle = maxTripsFormatter.format(validityPeriodMaximumTrips, maximumDailyTrips),
        description = resources.getString(R.string.pass_validity_duration, timeFormatter.format(validityPeriodDuration.toLong())),
        isSelected = false,
        isPromoted = highlighted,
        isRenewable = renewable,
        hasDeposit = depositAmount != null,
        depositAmount = depositAmount?.let { currencyFormatter.format(it, currencyCode) }.orEmpty(),
        depositCurrency = "",
        depositId = depositFormatter.formatDays(depositReleaseHours),
        sortKey = displayOrder,
    )

    fun onPassSelected(id: String) {
        view?.selectPass(id)
        view?.showConfirmButton()
    }

    fun onDepositReleaseTime(depositReleaseTime: String) {
        view?.showDepositDialog(depositReleaseTime)
    }

    fun onBackPressed() {
        view?.close()
    }

    /**
     * Does nothing when no view is bound.
     */
    fun onConfirm() {
        val pass = view?.getSelectedPass() ?: return
        view?.navigate(passBasket(pass.id))
    }
}
