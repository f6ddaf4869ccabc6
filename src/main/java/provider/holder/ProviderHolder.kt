/*
 * Holds a Provider in a private field and exposes nothing else.
 */
package provider.holder

import provider.Provider

class ProviderHolder(private val provider: Provider)
