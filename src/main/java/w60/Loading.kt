package w60

/** The wait indicator that screens lay over themselves: one class, seat.code.emobility.core.view.loading's. */
typealias Loading = seat.code.emobility.core.view.loading.Loading
