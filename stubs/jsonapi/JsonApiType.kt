/* The JSON:API type annotation under the other name that some models use (jsonapi.JsonApiType = ApiResourceType). */
package jsonapi

typealias JsonApiType = ApiResourceType
