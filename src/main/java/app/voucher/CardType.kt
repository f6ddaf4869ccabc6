package app.voucher

/** The brand of a payment card as the wallet's screens show it; GENERIC has no image of its own. */
enum class CardType {
    GENERIC,
    VISA,
    MASTERCARD,
    DINERS,
    PRIVADA,
    AMEX,
    JCB,
    UPI,
    UNKNOWN,
}
