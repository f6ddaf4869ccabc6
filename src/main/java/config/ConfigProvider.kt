package config

/** The configuration that the main module's session presenter takes; nothing binds it. */
interface ConfigProvider
