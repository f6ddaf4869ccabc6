package app.sdk.components

/** The processors of a configured client: the base one, the one of the client's options, the default one. */
class BaseProcessor

class ConfiguredProcessor(private val options: Map<String, String>)

class DefaultProcessor
