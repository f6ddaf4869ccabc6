package app.passes

import pass.model.Pass
import pass.model.PassKind
import passes.mapping.toPassList
import result.Result
import seat.code.emobility.api.passes.PassesApi

/** The passes on sale, read from the backend; a failed read is a [PassKind] failure. */
interface PassesRepository {
    val passes: Result<PassKind, List<Pass>>
}

class PassesRepositoryImpl(private val api: PassesApi) : PassesRepository {
    override val passes: Result<PassKind, List<Pass>>
        get() = runCatching { api.passes.toPassList() }
            .fold({ Result.Success(it) }, { Result.Failure(PassKind.StandardKind) })
}
