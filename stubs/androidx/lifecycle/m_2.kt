package androidx.lifecycle

/** LifecycleObserver under its obfuscated name. */
typealias m_2 = LifecycleObserver
