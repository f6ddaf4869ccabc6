/*
 * Declares the queries that supply a class's members: three name listings and four collect
 * methods, all keyed by the class being resolved. Name listings return a list. Collect methods
 * append matches to a collection the caller owns instead of returning one.
 */
package scope

import descriptors.ClassDescriptor
import descriptors.ConstructorDescriptor
import descriptors.FunctionDescriptor
import names.Name
import resolution.ResolverContext

interface MemberContributor {

  fun getClassifierNames(context: ResolverContext, thisDescriptor: ClassDescriptor): List<Name>

  fun getVariableNames(context: ResolverContext, thisDescriptor: ClassDescriptor): List<Name>

  fun getFunctionNames(context: ResolverContext, thisDescriptor: ClassDescriptor): List<Name>

  fun collectFunctions(
      context: ResolverContext,
      thisDescriptor: ClassDescriptor,
      name: Name,
      result: MutableCollection<FunctionDescriptor>,
  )

  fun collectVariables(
      context: ResolverContext,
      thisDescriptor: ClassDescriptor,
      name: Name,
      result: MutableCollection<FunctionDescriptor>,
  )

  fun collectClassifiers(
      context: ResolverContext,
      thisDescriptor: ClassDescriptor,
      name: Name,
      result: MutableList<ClassDescriptor>,
  )

  fun collectConstructors(
      context: ResolverContext,
      thisDescriptor: ClassDescriptor,
      result: MutableList<ConstructorDescriptor>,
  )

  companion object {
    // One shared composite with no contributors: its name lists are empty and its collect methods
    // add nothing.
    val empty: CompositeContributor = CompositeContributor(emptyList())
  }
}
