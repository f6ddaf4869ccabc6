package config

/** The configuration that the main module's session presenter takes (issue 16); nothing binds it. */
interface ConfigProvider
