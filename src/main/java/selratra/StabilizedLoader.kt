/*
 * Looks up classes by name, optionally initialising them, through selratra's own class loader.
 */
package selratra

object StabilizedLoader
{
	/**
	 * Loads a class by name through the loader that loaded selratra.
	 */
	fun getClass(name: String, initialize: Boolean): Class<*> = Class.forName(name, initialize, javaClass.classLoader)
}
