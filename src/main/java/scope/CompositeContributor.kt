/*
 * Fans every MemberContributor query out to a fixed list of inner contributors and merges what
 * they give. Name queries build a fresh list from each contributor's names, appended in list
 * order. Collect queries pass the caller's one result collection to each contributor in turn, so
 * additions land in it in that same order. An empty list makes every query return or add nothing.
 */
package scope

import descriptors.ClassDescriptor
import descriptors.ConstructorDescriptor
import descriptors.FunctionDescriptor
import names.Name
import resolution.ResolverContext

class CompositeContributor(
    private val inner: List<MemberContributor>,
) : MemberContributor {

  override fun getClassifierNames(context: ResolverContext, thisDescriptor: ClassDescriptor): List<Name> {
    // Duplicates are kept. With inner [A, B], where A gives [foo] and B gives [foo, bar], the
    // result is [foo, foo, bar].
    val result = ArrayList<Name>()
    for (c in inner) result.addAll(c.getClassifierNames(context, thisDescriptor))
    return result
  }

  override fun getVariableNames(context: ResolverContext, thisDescriptor: ClassDescriptor): List<Name> {
    val result = ArrayList<Name>()
    for (c in inner) result.addAll(c.getVariableNames(context, thisDescriptor))
    return result
  }

  override fun getFunctionNames(context: ResolverContext, thisDescriptor: ClassDescriptor): List<Name> {
    val result = ArrayList<Name>()
    for (c in inner) result.addAll(c.getFunctionNames(context, thisDescriptor))
    return result
  }

  override fun collectFunctions(
      context: ResolverContext,
      thisDescriptor: ClassDescriptor,
      name: Name,
      result: MutableCollection<FunctionDescriptor>,
  ) {
    // Later contributors run with the earlier ones' additions already in result.
    for (c in inner) c.collectFunctions(context, thisDescriptor, name, result)
  }

  override fun collectVariables(
      context: ResolverContext,
      thisDescriptor: ClassDescriptor,
      name: Name,
      result: MutableCollection<FunctionDescriptor>,
  ) {
    for (c in inner) c.collectVariables(context, thisDescriptor, name, result)
  }

  override fun collectClassifiers(
      context: ResolverContext,
      thisDescriptor: ClassDescriptor,
      name: Name,
      result: MutableList<ClassDescriptor>,
  ) {
    for (c in inner) c.collectClassifiers(context, thisDescriptor, name, result)
  }

  override fun collectConstructors(
      context: ResolverContext,
      thisDescriptor: ClassDescriptor,
      result: MutableList<ConstructorDescriptor>,
  ) {
    for (c in inner) c.collectConstructors(context, thisDescriptor, result)
  }
}
