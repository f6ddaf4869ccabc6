package seat.code.emobility.api.profile.model

/** Whether the profile's payment card is authorized. */
enum class CardStatusApiModel { AUTHORIZED, PENDING_AUTHORIZATION, DEFAULT }
