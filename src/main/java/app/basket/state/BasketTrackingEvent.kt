/*
 * Lists the tracking events the basket can report, from opening and closing the basket through
 * voucher, terms, removal and payment steps. Each is a singleton with no fields, so an event
 * cannot say which product, voucher or amount was involved.
 */
package app.basket.state

sealed class BasketTrackingEvent {
    object TrackBasketOpened                : BasketTrackingEvent()
    object TrackCheckoutTapped              : BasketTrackingEvent()
    object TrackPassAdded                   : BasketTrackingEvent()
    object TrackPackAdded                   : BasketTrackingEvent()
    object TrackVoucherTapped               : BasketTrackingEvent()
    object TrackVoucherApplied              : BasketTrackingEvent()
    object TrackRemoveTapped                : BasketTrackingEvent()
    object TrackTermsViewed                 : BasketTrackingEvent()
    object TrackPaymentStarted              : BasketTrackingEvent()
    object TrackPaymentFailed               : BasketTrackingEvent()
    object TrackBasketClosed                : BasketTrackingEvent()
}
