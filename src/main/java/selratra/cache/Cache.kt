package selratra.cache

/**
 * An open map from key to value that the storages extend.
 */
open class Cache<K, V> : HashMap<K, V>()
