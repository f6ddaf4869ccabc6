package provider

import result.Result

/** A source whose state [provider.holder.StateProvider] passes on. */
interface Provider {
    fun getState(): Result<Unit, Unit>
}
