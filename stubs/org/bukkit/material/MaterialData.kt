// Stand-in for the server: a material with its data byte.
package org.bukkit.material

import org.bukkit.Material

data class MaterialData(val itemType: Material, val data: Byte)
