/*
 * Maps a Java class description to its class descriptor by trying the source cache, then the
 * enclosing class, then the package. Each step that applies returns its answer, null included, and
 * does not fall through to the next.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package scope

import caches.JavaResolverCache
import descriptors.ClassDescriptor
import lookup.LookupLocation
import resolution.JavaPackageFragmentProvider
import structure.JavaClassDescriptor
import structure.OriginKind

internal class JavaClassResolver(
    val packageFragmentProvider: JavaPackageFragmentProvider,
    private val javaResolverCache: JavaResolverCache,
) {

  fun resolveClass(javaClass: JavaClassDescriptor): ClassDescriptor? {
    val fqName = javaClass.fqName
    if (fqName != null &&
        javaClass.lightClassOriginKind ==
            OriginKind.SOURCE) {
      return javaResolverCache.getClassResolvedFromSource(fqName)
    }

    // A nested class first resolves its outer class recursively, then looks up its own name in
    // that class's inner classes scope. A failed lookup or a non-class result gives null.
    javaClass.outerClass?.let { outer ->
      return resolveClass(outer)?.let { outerClass ->
        outerClass
            .unsubstitutedInnerClassesScope
            ?.getContributedClassifier(
                javaClass.name,
                LookupLocation.FROM_JAVA_LOADER,
            )
            as? ClassDescriptor
      }
    }

    if (fqName == null) return null

    // For a.b.C the parent is a.b, and only the first fragment found is searched.
    val pkg = packageFragmentProvider.getPackageFragments(fqName.parent()).firstOrNull()
    return pkg?.findClassifierByJavaClass(javaClass)
  }
}
