/*
 * Builds a RouteModel from a RouteApiModel's duration and polyline, unchanged.
 */
package app.mapper

import route.RouteModel
import seat.code.emobility.api.routes.model.RouteApiModel

fun RouteApiModel.toRouteModel() = RouteModel(
    duration = duration,
    polyline = polyline
)
