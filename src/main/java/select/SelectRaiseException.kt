/*
 * Carries a raised value together with its select scope's token.
 */
package select

 class SelectRaiseException(
        val token: SelectToken,
        val raiseValue: Any?
) : StacklessException()
