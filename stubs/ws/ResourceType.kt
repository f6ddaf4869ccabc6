/* The JSON:API resource type annotation under the other obfuscated-package name that the shift models use (ws.ResourceType). */
package ws

typealias ResourceType = jsonapi.ApiResourceType
