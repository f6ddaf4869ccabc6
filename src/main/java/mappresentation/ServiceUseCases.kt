package mappresentation

import app.service.usecase.GetServicesUseCase
import auth.usecase.ServiceListUseCase

/** The map's service use cases together: the selected service's stream and its parking areas. */
class ServiceUseCases(
    val serviceListUseCase: ServiceListUseCase,
    val getServicesUseCase: GetServicesUseCase,
)
