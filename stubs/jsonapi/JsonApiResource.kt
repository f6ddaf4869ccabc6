/* The JSON:API resource base class under the other name that some models extend (jsonapi.JsonApiResource = ApiResource). */
package jsonapi

typealias JsonApiResource = ApiResource
