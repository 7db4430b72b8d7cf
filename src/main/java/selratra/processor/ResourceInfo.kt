package selratra.processor

import kotlinx.serialization.Serializable

/**
 * An entry of resources.json.
 */
@Serializable
data class ResourceInfo(val className: String, val priority: Int)
