package viewbinding

/** androidx's ViewBinding under the name the app uses. */
typealias ViewBinding = androidx.viewbinding.ViewBinding
