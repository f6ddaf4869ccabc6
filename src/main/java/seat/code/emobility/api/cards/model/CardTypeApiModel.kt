/*
 * Lists card brands, each tagged through e_2 with a name string; UNKNOWN takes "unknown" instead
 * of a number.
 */
package seat.code.emobility.api.cards.model

import im.e_2

enum class CardTypeApiModel{
    @e_2(name = "1") VISA,
    @e_2(name = "2") MASTERCARD,
    @e_2(name = "6") DINERS,
    @e_2(name = "7") PRIVADA,
    @e_2(name = "8") AMEX,
    @e_2(name = "9") JCB,
    @e_2(name = "22") UPI,
    @e_2(name = "unknown") UNKNOWN
}
