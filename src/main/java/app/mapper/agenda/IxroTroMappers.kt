/*
 * Converts the station agenda API model into the domain IxroTro, copying maxResources and mapping
 * each slot field by field.
 */
package app.mapper.agenda

import station.agenda.model.StationAgenda as IxroTro
import seat.code.emobility.api.stationagenda.model.StationAgendaApiModel

fun StationAgendaApiModel.toIxroTro() = IxroTro(
    maxResources = maxResources,
    slots = slots.map { it.toSlot() }
)

fun StationAgendaApiModel.Slot.toSlot() = IxroTro.Slot(
    from = from,
    to = to,
    reservedResources = reservedResources
)
