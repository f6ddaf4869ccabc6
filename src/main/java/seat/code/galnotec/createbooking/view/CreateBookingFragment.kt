/*
 * Shows the screen that creates a booking, and passes its launch arguments and dialog choices to
 * an injected CreateBookingPresenter. A caller builds the fragment with newInstance, which stores
 * every value under an "extra:" key in the arguments bundle. The presenter is bound when the view
 * is created, then reads those values back through the getters below, which parse some of them
 * into numbers, enums or lists. It answers by calling one of the show methods, each of which adds
 * a NoticeFragment or DecisionDialog as a child fragment. Closing, confirming or picking an option
 * in a dialog hands control back to the presenter, which may then call close or updateTitle.
 */
package seat.code.galnotec.createbooking.view

import android.content.Context
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import base.BaseFragment
import dialogs.DialogTexts
import extensions.finishHostActivity
import extensions.showErrorDialog
import fragments.getClassName
import fragments.withArguments
import injection.injector
import app.mobility.booking.StationType
import app.mobility.booking.VehicleType
import app.navigation.Screen
import app.notice.DecisionDialog
import app.notice.NoticeFragment
import org.kodein.di.instance
import app.ids2.IdsGroupA
import app.ids2.IdsGroupB
import app.ids2.IdsGroupC
import resources.IdsGroupD
import booking.createbooking.presentation.CreateBookingPresenter

/**
 * Acts as the CreateBookingView for the presenter; the layout id passed to BaseFragment comes from
 * IdsGroupC.
 */
class CreateBookingFragment : BaseFragment<ViewBinding>(IdsGroupC.onlyResId), CreateBookingPresenter.CreateBookingView {

    /**
     * Resolved lazily from the injector on first access, so it is first used when onViewCreated
     * binds the view.
     */
    private val presenter: CreateBookingPresenter by injector().instance()

    /**
     * Injected function that receives a context and a function from String to Screen; updateTitle
     * hands both straight to it.
     */
    private val navigate: (Context?, (String) -> Screen) -> Unit by injector().instance()

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // firstTime is true only when there is no saved state, so the presenter can tell a first
        // launch from a restore after recreation.
        presenter.bindView(view = this, firstTime = savedInstanceState == null)
    }

    /**
     * Reads the string that newInstance stored from reservationStart; toLong throws
     * NumberFormatException if the text is not a whole number, and the result is null when there
     * are no arguments or no value.
     */
    override fun getVehicleId(): Long? = arguments?.getString(
        "extra:reservationStartType"
    )?.toLong()

    /**
     * VehicleType.valueOf needs the exact constant name and throws IllegalArgumentException for
     * any other text, for example a lower-case spelling.
     */
    override fun getVehicleType(): VehicleType? = arguments?.getString(
        "extra:vehicleType"
    )?.let { VehicleType.valueOf(it) }

    /**
     * Returns the vehicleId string that newInstance stored, unchanged.
     */
    override fun getUserId(): String? = arguments?.getString("extra:vehicleId")

    /**
     * Parsed the same way as the vehicle type: the exact StationType constant name or an
     * IllegalArgumentException.
     */
    override fun getStationType(): StationType? = arguments?.getString(
        "extra:stationType"
    )?.let { StationType.valueOf(it) }


    /**
     * Bundle.getBoolean gives false when the key is absent, so this is null only when the fragment
     * has no arguments at all; a null physicalKeysRequested passed to newInstance still reads back
     * as false.
     */
    override fun isAutoExtendEnabled(): Boolean? = arguments?.getBoolean(
        "extra:physicalKeysRequested"
    )

    /**
     * The getters from here to getSessionToken return the stored strings as they are: stationId,
     * reason, vehicleGroupId, visitedPartner, destinationStationId and destination.
     */
    override fun getBookingCode(): String? = arguments?.getString("extra:stationId")

    override fun getCompanyId(): String? = arguments?.getString("extra:reason")

    override fun getPaymentMethodId(): String? = arguments?.getString("extra:vehicleGroupId")


    override fun getStartAddress(): String? = arguments?.getString("extra:visitedPartner")

    override fun getEndAddress(): String? = arguments?.getString(
        "extra:destinationStationId"
    )

    override fun getSessionToken(): String? = arguments?.getString("extra:destination")

    /**
     * Splits only on a comma followed by a space: "a, b" gives ["a", "b"], while "a,b" gives the
     * single item "a,b", and an empty string gives one empty item.
     */
    override fun getTags(): List<String>? = arguments?.getString("extra:passesIds")
        ?.split(", ")?.toList()

    /**
     * Parses the passengers string; toInt throws NumberFormatException for non-numeric text or
     * values outside the Int range.
     */
    override fun getMaxDurationMinutes(): Int? = arguments?.getString(
        "extra:passengers"
    )?.toInt()

    /**
     * Reads the reservationEnd string and parses it with toLong, so it fails on non-numeric text
     * in the same way as getVehicleId.
     */
    override fun getRideId(): Long? = arguments?.getString("extra:reservationEndType")?.toLong()

    /**
     * Only this dialog, when dismissed, reports the trip as scheduled to the presenter; the other
     * notices use other presenter callbacks.
     */
    override fun showScheduledConfirm(dialogTexts: DialogTexts) {
        // childFragmentManager throws IllegalStateException when the fragment is not attached, so
        // every show method quietly does nothing once the fragment has been detached.
        if (isAdded) {
            NoticeFragment.factory.create(
                icon = IdsGroupB.thirdResId,
                image = IdsGroupA.thirdResId,
                title = dialogTexts.title(),
                subtitle = dialogTexts.message(),
                action = dialogTexts.buttonText(),
                onDismiss = {
                    presenter.onTripScheduledConfirmed()
                }
            ).also {
                // The class name is used as the tag, so several notices shown in a row all share
                // the same tag.
                childFragmentManager.beginTransaction().add(it, NoticeFragment::class.getClassName()).commit()
            }
        }
    }

    /**
     * Uses the first icon and image pair; dismissing it lets the presenter close the screen.
     */
    override fun showInsufficientFunds(dialogTexts: DialogTexts) {
        if (isAdded) {
            NoticeFragment.factory.create(
                icon = IdsGroupB.firstResId,
                image = IdsGroupA.firstResId,
                title = dialogTexts.title(),
                subtitle = dialogTexts.message(),
                action = dialogTexts.buttonText(),
                onDismiss = {
                    presenter.onClose()
                }
            ).also {
                childFragmentManager.beginTransaction().add(it, NoticeFragment::class.getClassName()).commit()
            }
        }
    }

    /**
     * Built the same way as the insufficient-funds notice: the same icon pair and the same onClose
     * callback.
     */
    override fun showOverlimit(dialogTexts: DialogTexts) {
        if (isAdded) {
            NoticeFragment.factory.create(
                icon = IdsGroupB.firstResId,
                image = IdsGroupA.firstResId,
                title = dialogTexts.title(),
                subtitle = dialogTexts.message(),
                action = dialogTexts.buttonText(),
                onDismiss = {
                    presenter.onClose()
                }
            ).also {
                childFragmentManager.beginTransaction().add(it, NoticeFragment::class.getClassName()).commit()
            }
        }
    }

    /**
     * Uses the second icon and image pair and closes through the presenter when dismissed.
     */
    override fun showPriceChanged(dialogTexts: DialogTexts) {
        if (isAdded) {
            NoticeFragment.factory.create(
                icon = IdsGroupB.secondResId,
                image = IdsGroupA.secondResId,
                title = dialogTexts.title(),
                subtitle = dialogTexts.message(),
                action = dialogTexts.buttonText(),
                onDismiss = {
                    presenter.onClose()
                }
            ).also {
                childFragmentManager.beginTransaction().add(it, NoticeFragment::class.getClassName()).commit()
            }
        }
    }

    /**
     * Unlike the other error notices, dismissing this one calls onGoToWallet instead of onClose.
     */
    override fun showServerError(dialogTexts: DialogTexts) {
        if (isAdded) {
            NoticeFragment.factory.create(
                icon = IdsGroupB.secondResId,
                image = IdsGroupA.secondResId,
                title = dialogTexts.title(),
                subtitle = dialogTexts.message(),
                action = dialogTexts.buttonText(),
                onDismiss = {
                    presenter.onGoToWallet()
                }
            ).also {
                childFragmentManager.beginTransaction().add(it, NoticeFragment::class.getClassName()).commit()
            }
        }
    }

    /**
     * The timeout notice uses the second icon pair and calls onClose.
     */
    override fun showTimeoutError(dialogTexts: DialogTexts) {
        if (isAdded) {
            NoticeFragment.factory.create(
                icon = IdsGroupB.secondResId,
                image = IdsGroupA.secondResId,
                title = dialogTexts.title(),
                subtitle = dialogTexts.message(),
                action = dialogTexts.buttonText(),
                onDismiss = {
                    presenter.onClose()
                }
            ).also {
                childFragmentManager.beginTransaction().add(it, NoticeFragment::class.getClassName()).commit()
            }
        }
    }

    /**
     * The network notice uses the first icon pair and calls onClose.
     */
    override fun showNetworkError(dialogTexts: DialogTexts) {
        if (isAdded) {
            NoticeFragment.factory.create(
                icon = IdsGroupB.firstResId,
                image = IdsGroupA.firstResId,
                title = dialogTexts.title(),
                subtitle = dialogTexts.message(),
                action = dialogTexts.buttonText(),
                onDismiss = {
                    presenter.onClose()
                }
            ).also {
                childFragmentManager.beginTransaction().add(it, NoticeFragment::class.getClassName()).commit()
            }
        }
    }

    /**
     * The auth notice uses the first icon pair and calls onClose.
     */
    override fun showAuthError(dialogTexts: DialogTexts) {
        if (isAdded) {
            NoticeFragment.factory.create(
                icon = IdsGroupB.firstResId,
                image = IdsGroupA.firstResId,
                title = dialogTexts.title(),
                subtitle = dialogTexts.message(),
                action = dialogTexts.buttonText(),
                onDismiss = {
                    presenter.onClose()
                }
            ).also {
                childFragmentManager.beginTransaction().add(it, NoticeFragment::class.getClassName()).commit()
            }
        }
    }

    /**
     * Uses the second icon pair and calls onClose.
     */
    override fun showNoVehicleAvailable(dialogTexts: DialogTexts) {
        if (isAdded) {
            NoticeFragment.factory.create(
                icon = IdsGroupB.secondResId,
                image = IdsGroupA.secondResId,
                title = dialogTexts.title(),
                subtitle = dialogTexts.message(),
                action = dialogTexts.buttonText(),
                onDismiss = {
                    presenter.onClose()
                }
            ).also {
                childFragmentManager.beginTransaction().add(it, NoticeFragment::class.getClassName()).commit()
            }
        }
    }

    /**
     * Only this notice uses the fourth icon and image pair.
     */
    override fun showConflict(dialogTexts: DialogTexts) {
        if (isAdded) {
            NoticeFragment.factory.create(
                icon = IdsGroupB.fourthResId,
                image = IdsGroupA.fourthResId,
                title = dialogTexts.title(),
                subtitle = dialogTexts.message(),
                action = dialogTexts.buttonText(),
                onDismiss = {
                    presenter.onClose()
                }
            ).also {
                childFragmentManager.beginTransaction().add(it, NoticeFragment::class.getClassName()).commit()
            }
        }
    }

    /**
     * The one case that offers two choices: the presenter's button text closes the screen, and the
     * second button leads to service hours.
     */
    override fun showTimingNotAllowed(dialogTexts: DialogTexts) {
        if (isAdded) {
            // DecisionDialog is given an icon but no image, unlike the NoticeFragment calls.
            DecisionDialog.newInstance(
                icon = IdsGroupB.secondResId,
                title = dialogTexts.title(),
                subtitle = dialogTexts.message(),
                positive = dialogTexts.buttonText(),
                negative = getString(
                    IdsGroupD.serviceHoursButtonResId
                ),
                buttonsAlignment = DecisionDialog.ButtonsAlignment.VERTICAL,
                onPositive = {
                    presenter.onClose()
                },
                onNegative = {
                    presenter.onGoToServiceHours()
                }
            ).also {
                // Tagged with the DecisionDialog class name, separate from the NoticeFragment tag.
                childFragmentManager.beginTransaction().add(it, DecisionDialog::class.getClassName()).commit()
            }
        }
    }

    /**
     * Uses the first icon pair and calls onClose.
     */
    override fun showVehicleUnavailable(dialogTexts: DialogTexts) {
        if (isAdded) {
            NoticeFragment.factory.create(
                icon = IdsGroupB.firstResId,
                image = IdsGroupA.firstResId,
                title = dialogTexts.title(),
                subtitle = dialogTexts.message(),
                action = dialogTexts.buttonText(),
                onDismiss = {
                    presenter.onClose()
                }
            ).also {
                childFragmentManager.beginTransaction().add(it, NoticeFragment::class.getClassName()).commit()
            }
        }
    }


    /**
     * Uses the second icon pair and calls onClose.
     */
    override fun showPaymentRequired(dialogTexts: DialogTexts) {
        if (isAdded) {
            NoticeFragment.factory.create(
                icon = IdsGroupB.secondResId,
                image = IdsGroupA.secondResId,
                title = dialogTexts.title(),
                subtitle = dialogTexts.message(),
                action = dialogTexts.buttonText(),
                onDismiss = {
                    presenter.onClose()
                }
            ).also {
                childFragmentManager.beginTransaction().add(it, NoticeFragment::class.getClassName()).commit()
            }
        }
    }

    /**
     * Uses the second icon pair and calls onClose.
     */
    override fun showInvalidDuration(dialogTexts: DialogTexts) {
        if (isAdded) {
            NoticeFragment.factory.create(
                icon = IdsGroupB.secondResId,
                image = IdsGroupA.secondResId,
                title = dialogTexts.title(),
                subtitle = dialogTexts.message(),
                action = dialogTexts.buttonText(),
                onDismiss = {
                    presenter.onClose()
                }
            ).also {
                childFragmentManager.beginTransaction().add(it, NoticeFragment::class.getClassName()).commit()
            }
        }
    }

    /**
     * Uses the third icon pair, as the scheduled confirmation does, but dismissing it calls
     * onClose.
     */
    override fun showAlvaLinPrompt(dialogTexts: DialogTexts) {
        if (isAdded) {
            NoticeFragment.factory.create(
                icon = IdsGroupB.thirdResId,
                image = IdsGroupA.thirdResId,
                title = dialogTexts.title(),
                subtitle = dialogTexts.message(),
                action = dialogTexts.buttonText(),
                onDismiss = {
                    presenter.onClose()
                }
            ).also {
                childFragmentManager.beginTransaction().add(it, NoticeFragment::class.getClassName()).commit()
            }
        }
    }

    /**
     * No subtitle is passed, so dialogTexts.message() is not shown here.
     */
    override fun showUnknownError(dialogTexts: DialogTexts) {
        if (isAdded) {
            NoticeFragment.factory.create(
                icon = IdsGroupB.secondResId,
                image = IdsGroupA.secondResId,
                title = dialogTexts.title(),
                action = dialogTexts.buttonText(),
                onDismiss = {
                    presenter.onClose()
                }
            ).also {
                childFragmentManager.beginTransaction().add(it, NoticeFragment::class.getClassName()).commit()
            }
        }
    }

    /**
     * Neither icon nor image is passed, so the factory's defaults for those fields apply.
     */
    override fun showScheduleNotice(dialogTexts: DialogTexts) {
        if (isAdded) {

            NoticeFragment.factory.create(
                title = dialogTexts.title(),
                subtitle = dialogTexts.message(),
                action = dialogTexts.buttonText(),
                onDismiss = {
                    presenter.onClose()
                }
            ).also {
                childFragmentManager.beginTransaction().add(it, NoticeFragment::class.getClassName()).commit()
            }
        }
    }

    /**
     * Shows the shared error dialog from the extensions package; dismissing it lets the presenter
     * close the screen.
     */
    override fun showMessage(errorMessage: String) {
        showErrorDialog(
            onDismiss = {
                presenter.onClose()
            }
        )
    }

    /**
     * Hands the fragment's current context, which is null when detached, and the presenter's
     * function to the injected navigate function.
     */
    override fun updateTitle(command: (String) -> Screen) {
        navigate(context, command)
    }

    /**
     * Ends the host activity, which removes this fragment along with it.
     */
    override fun close() {
        finishHostActivity()
    }

    companion object {

        /**
         * Every argument is optional; a null value is stored as given, and the matching getter
         * then returns null or, for the Boolean, false.
         */
        fun newInstance(
            vehicleId: String?,
            vehicleType: String?,
            stationId: String?,
            stationType: String?,
            reservationStart: String?,
            reservationEnd: String?,
            destination: String?,
            reason: String?,
            visitedPartner: String?,
            passengers: String?,
            destinationStationId: String?,
            passesIds: String?,
            physicalKeysRequested: Boolean?,
            vehicleGroupId: String?
        ): CreateBookingFragment {
            // Each pair becomes one arguments entry; the keys must match the ones the getters
            // read, or those getters will return null.
            return CreateBookingFragment().withArguments(
                "extra:vehicleId" to vehicleId,
                "extra:vehicleType" to vehicleType,
                "extra:stationId" to stationId,
                "extra:stationType" to stationType,
                "extra:reservationStartType" to reservationStart,
                "extra:reservationEndType" to reservationEnd,
                "extra:destination" to destination,
                "extra:reason" to reason,
                "extra:visitedPartner" to visitedPartner,
                "extra:passengers" to passengers,
                "extra:destinationStationId" to destinationStationId,
                "extra:passesIds" to passesIds,
                "extra:physicalKeysRequested" to physicalKeysRequested,
                "extra:vehicleGroupId" to vehicleGroupId,
            )
        }

    }
}
