/*
 * Produces screens for the documents list and for a single document. Both set requiresOverlay and
 * read the session requirement from the navigation flags at call time. The single-document form is
 * curried: callers first bind the document type and update flag, then apply the returned function
 * to a scheme to build the link.
 */
package app.navigation

import app.config.FeatureFlags

object DocumentRoutes {
    val requisiteFlowFor: (String) -> Screen = DocumentsRouteFactory
    val singleRequisiteFlowFor: (String, Boolean) -> (String) -> Screen =
        SingleDocumentRouteFactory

    object DocumentsRouteFactory : (String) -> Screen {
        override fun invoke(scheme: String): Screen {
            val route = DeepLink.Builder()
                .scheme(scheme)
                .path("documents")
                .build()

            return Screen(route, requiresOverlay = true, requireSession = FeatureFlags.navigation.requiresSession())
        }
    }

    /**
     * invoke and createRoute are equivalent entry points, and each returns a new
     * SingleDocumentRoute holding the two bound values.
     */
    object SingleDocumentRouteFactory : (String, Boolean) -> (String) -> Screen {
        class SingleDocumentRoute(private val documentType: String, private val isUpdate: Boolean): (String) -> Screen {
            override fun invoke(scheme: String): Screen {
                val route =
                    DeepLink.Builder()
                        .scheme(scheme)
                        .path("single-document")
                        .param("documentType", documentType)
                        .param("isUpdate", isUpdate.toString())
                        .build()

                return Screen(route, requiresOverlay = true, requireSession = FeatureFlags.navigation.requiresSession())
            }
        }

        override fun invoke(documentType: String, isUpdate: Boolean): (String) -> Screen {
            return createRoute(documentType, isUpdate)
        }

        fun createRoute(documentType: String, isUpdate: Boolean): (String) -> Screen {
            return SingleDocumentRoute(documentType, isUpdate)
        }
    }
}
