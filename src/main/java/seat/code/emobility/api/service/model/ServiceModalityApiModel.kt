/*
 * Lists service modalities; UNKNOWN, with no name annotation, is ServiceApiModel's default
 * modality.
 */
package seat.code.emobility.api.service.model

import im.e_2

enum class ServiceModalityApiModel {

    @e_2(name = "sharing")
    SHARING,

    @e_2(name = "alvaLin")
    RIDE_HAILING,

    UNKNOWN
}
