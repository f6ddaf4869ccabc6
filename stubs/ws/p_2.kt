/* The JSON:API resource base class under the obfuscated name that the app's models extend (ws.p_2). */
package ws

typealias p_2 = jsonapi.ApiResource
