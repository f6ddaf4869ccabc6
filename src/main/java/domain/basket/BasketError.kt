package domain.basket

/**
 * Why a basket operation failed. The backend's refusals (by error code) and the app's own checks share this one
 * type; the basket's screens choose their notices from it.
 */
enum class BasketError {
    Generic, BasketNotFound, EmailNotVerified, MaxItemsReached, ProductNotFound,
    ReservedVoucher, InvalidVoucher, VoucherNotApplicable, ExpiredVoucher, UsedVoucher, DiscountVoucherNotApplicable,
    AlreadyUsedVoucher, VoucherNotFound, InsufficientFunds, PaymentMethodsDisabled, PaymentConfigNotAvailableForFees,
    PaymentConfigNotAvailable, FleetMembersRequired, FleetMembersMustBeEmpty,
    ContinueShoppingError, ShoppingIncompleteError, RemoveItemError, EditBasketError, PaymentError, TermsNotAcceptedError,
    BasketClosed, CheckoutFailed, PassNotAllowed, PackNotAllowed, VoucherInvalid, VoucherNotRemovable, BasketNotOpen,
}

/** Why the user's vouchers could not be read. */
enum class VoucherError { Generic }
