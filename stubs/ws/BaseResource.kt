/* The JSON:API resource base class under the other obfuscated-package name that the shift models extend (ws.BaseResource). */
package ws

typealias BaseResource = jsonapi.ApiResource
