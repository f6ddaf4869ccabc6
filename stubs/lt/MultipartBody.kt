/* OkHttp's MultipartBody under the obfuscated package that the app's services import (lt.MultipartBody). */
package lt

typealias MultipartBody = okhttp3.MultipartBody
