package app.tracking

import analytics.booking.CancelledBookingEvent
import analytics.booking.ExpiredBookingEvent
import analytics.booking.StartedTripEvent
import analytics.vehicle.BookedVehicleEvent
import analytics.vehicle.VehiclePositionEvent
import analytics.vehicle.VehicleScreenEvent
import analytics.vehicle.VehicleViewEvent
import analytics.vehicle.VehicleDetailsEvent
import analytics.vehicle.VehicleCommandEvent
import analytics.vehicle.VehicleStatusEvent
import analytics.vehicle.VehicleImagesEvent
import analytics.fleet.LinkedVehicleEvent
import analytics.fleet.TappedBookingOptionEvent
import analytics.fleet.ViewedMapEvent
import analytics.fleet.UnlinkedVehicleEvent
import analytics.carlock.LockCarEvent
import analytics.carlock.UnlockCarEvent
import analytics.screen.LoadedScreenEvent
import analytics.screen.SubmittedFormEvent
import analytics.account.AcceptedMarketingEvent
import analytics.account.UserAcceptsPrivacyPolicyEvent
import analytics.account.SelectedCallingCodeEvent
import analytics.account.UserAcceptsTermsEvent
import analytics.document.AbandonedDocumentEvent
import analytics.document.AddedDocumentEvent
import analytics.document.NavigatedBackDocumentEvent
import analytics.document.DocumentUploadedEvent
import analytics.document.DocumentUploadCompletedEvent
import analytics.document.DocumentClickEvent
import analytics.documentform.SubmittedDocumentEvent
import analytics.map.MapViewedEvent
import analytics.error.ErrorTooFarEvent
import analytics.error.ErrorBluetoothOffEvent
import analytics.error.ErrorBluetoothFailedEvent
import analytics.error.GeneralErrorEvent
import analytics.onboarding.ShowOnboardingEvent
import analytics.onboarding.NextOnboardingScreenEvent
import analytics.photo.UploadSuccessfulEvent
import analytics.photo.FinishedWithoutPhotoEvent
import analytics.review.ViewedReviewDialogEvent
import analytics.button.TappedButtonEvent
import app.analytics.events.ScreenWithPropertiesEvent
import app.analytics.events.ScreenViewEvent
import app.analytics.events.LoadingScreenEvent
import app.analytics.events.ScreenDisplayEvent
import app.analytics.events.NavigatedBackEvent
import app.analytics.events.UrlOpenedEvent
import app.analytics.events.ScreenExitEvent
import app.analytics.events.ScreenResultEvent
import app.analytics.events.SubmittedVoucherFormEvent as VoucherFormEvent
import app.analytics.events.ScreenHiddenEvent
import app.analytics.events.BoxSelectedEvent
import app.analytics.events.ScreenReadyEvent
import app.analytics.events.ButtonTapEvent
import yo0.ProjectSelectorEvent
import app.analytics.events.BoxDisplayEvent
import kotlin.reflect.KClass

/**
 * Maps each event class to the name it is tracked under. Lookup is by exact class: KClass equality
 * does not cover subclasses, so a subclass of a listed event finds no entry and the lookup returns
 * null. Names are not unique. Four classes share "Submitted Form". "Abandoned Screen", "Navigated
 * Back", "Uploaded", "Viewed Map" and "Vehicle Bluetooth connect" each cover two classes, "Tapped
 * Button" three. So a name alone cannot tell which class produced an event, and inverting this map into
 * name-to-class would lose entries. Keys, in contrast, must stay distinct, because mapOf keeps
 * only the last pair for a repeated key. Adding an existing class again would silently replace its
 * earlier name with no error. mapOf also keeps insertion order when iterating, and the result is
 * read-only, so names cannot be added or changed at runtime through this value.
 */
val eventNames: Map<KClass<*>, String> = mapOf(
    CancelledBookingEvent::class to "Cancelled Booking",
    ScreenWithPropertiesEvent::class to "Abandoned Screen",
    BookedVehicleEvent::class to "Booked Scooter",
    ExpiredBookingEvent::class to "Expired Booking",
    VehiclePositionEvent::class to "Opened External Navigation",
    VehicleScreenEvent::class to "Finished Trip",
    LoadingScreenEvent::class to "Lazy Loading",
    LinkedVehicleEvent::class to "Linked Vehicle",
    LoadedScreenEvent::class to "Loaded Screen",
    ScreenDisplayEvent::class to "Logged Out",
    AcceptedMarketingEvent::class to "Accepted Marketing Communications",
    ViewedMapEvent::class to "Viewed Map",
    TappedBookingOptionEvent::class to "Tapped on a Booking-Option",
    NavigatedBackEvent::class to "Navigated Back",
    UrlOpenedEvent::class to "Opened External Link",
    VehicleViewEvent::class to "Paused Trip",
    SubmittedFormEvent::class to "Submitted Form",
    UserAcceptsPrivacyPolicyEvent::class to "User Accepts Privacy Policy",
    AbandonedDocumentEvent::class to "Abandoned Screen",
    AddedDocumentEvent::class to "Added Document",
    ScreenResultEvent::class to "Submitted Form",
    SubmittedDocumentEvent::class to "Submitted Form",
    NavigatedBackDocumentEvent::class to "Navigated Back",
    DocumentUploadedEvent::class to "Uploaded",
    DocumentUploadCompletedEvent::class to "Uploaded",
    VehicleDetailsEvent::class to "Resumed Trip",
    SelectedCallingCodeEvent::class to "Selected Calling Code",
    StartedTripEvent::class to "Started Trip",
    UserAcceptsTermsEvent::class to "User Accepts Terms & Conditions",
    UnlinkedVehicleEvent::class to "Unlinked Vehicle",
    BoxSelectedEvent::class to "Checked Box",
    ScreenReadyEvent::class to "Viewed Screen",
    ButtonTapEvent::class to "Tapped Button",
    ProjectSelectorEvent::class to "Tapped Button",
    BoxDisplayEvent::class to "Unchecked Box",
    MapViewedEvent::class to "Viewed Map",
    ScreenExitEvent::class to "Settings",
    LockCarEvent::class to "Lock Car",
    UnlockCarEvent::class to "Unlock Car",
    ErrorTooFarEvent::class to "Error Pop-up - To far from vehicle",
    ErrorBluetoothOffEvent::class to "Error Pop-up - Bluetooth turned off",
    ErrorBluetoothFailedEvent::class to "Error Pop-up - Bluetooth connection failed",
    GeneralErrorEvent::class to "General error - Lock/Unlock car",
    ShowOnboardingEvent::class to "Show Onboarding",
    NextOnboardingScreenEvent::class to "Next Onboarding Screen",
    UploadSuccessfulEvent::class to "Upload Successful",
    FinishedWithoutPhotoEvent::class to "Finished Without Photo",
    ViewedReviewDialogEvent::class to "Viewed Review Dialog",
    VehicleCommandEvent::class to "Vehicle Bluetooth command",
    VehicleStatusEvent::class to "Vehicle Bluetooth connect",
    VehicleImagesEvent::class to "Vehicle Bluetooth connect",
    ScreenViewEvent::class to "Account Deleted",
    ScreenHiddenEvent::class to "Unlink RFID Card",
    DocumentClickEvent::class to "Edit documentation",
    TappedButtonEvent::class to "Tapped Button",
    VoucherFormEvent::class to "Submitted Form",
)
