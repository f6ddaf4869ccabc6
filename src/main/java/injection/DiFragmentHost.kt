package injection

import org.kodein.di.DIAware

/** A fragment that resolves what it needs from a container that it names. */
interface DiFragmentHost : DIAware
