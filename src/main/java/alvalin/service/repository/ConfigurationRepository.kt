package alvalin.service.repository

import app.profile.ServiceConfiguration
import result.Result

interface ConfigurationRepository {
    /** What the selected service requires of a customer (fields, documents); read from the backend on each access. */
    val serviceConfiguration: Result<Throwable, ServiceConfiguration>
}
