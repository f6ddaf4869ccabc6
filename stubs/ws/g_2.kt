/* The JSON:API resource type annotation under the obfuscated name that the app's models import (ws.g_2). */
package ws

typealias g_2 = jsonapi.ApiResourceType
