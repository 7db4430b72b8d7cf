package selratra.annotation

/**
 * Marks a function of a Resource to run in the [load] phase; lower [priority] runs first.
 */
@Target(AnnotationTarget.FUNCTION)
annotation class Component(val load: Load, val priority: Int)
