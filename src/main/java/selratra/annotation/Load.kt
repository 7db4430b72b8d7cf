/*
 * Names the three plugin phases that a Component function can be bound to.
 */
package selratra.annotation

/**
 * The plugin phase a component runs in.
 */
enum class Load
{
	LOAD,
	ENABLE,
	DISABLE
}
