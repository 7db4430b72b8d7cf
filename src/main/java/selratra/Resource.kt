/*
 * Lets a resource list its Component-marked functions for one phase, ordered by priority, for the
 * plugin to call in turn.
 */
package selratra

import kotlin.reflect.KFunction
import kotlin.reflect.full.findAnnotation
import kotlin.reflect.full.memberFunctions
import selratra.annotation.Component
import selratra.annotation.Load

/**
 * A class listed in resources.json; its functions marked with Component run in their phase.
 */
interface Resource
{
	// memberFunctions includes inherited functions, and sortedBy is stable, so equal priorities
	// keep reflection's order.
	fun getComponentsSorted(load: Load): List<KFunction<*>> = this::class.memberFunctions
			.filter { it.findAnnotation<Component>()?.load == load }
			.sortedBy { it.findAnnotation<Component>()!!.priority }
}
