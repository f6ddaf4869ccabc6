package json

import com.squareup.moshi.Moshi

/** The Moshi that the storages write their models to JSON with and read them back from. */
class JsonParser(val moshi: Moshi) {
    fun moshi(): Moshi = moshi
}
