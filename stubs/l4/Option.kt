/* Arrow's Option and its two cases under the names the code imports: j_2 is Option, l_2 Some, i_2 None. */
package l4

typealias j_2<A> = arrow.core.Option<A>

typealias l_2<A> = arrow.core.Some<A>

typealias i_2 = arrow.core.None
