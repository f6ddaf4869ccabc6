package card.model

/** The brands of payment card that the backend tells apart. */
enum class CardBrand {
    VISA,
    MASTERCARD,
    DINERS,
    PRIVADA,
    AMEX,
    JCB,
    UPI,
    UNKNOWN,
}
