// Stand-in for the server: a mutable vector; each operation changes it and returns it.
package org.bukkit.util

data class Vector(var x: Double, var y: Double, var z: Double) {
    constructor(x: Int, y: Int, z: Int) : this(x.toDouble(), y.toDouble(), z.toDouble())

    fun clone() = copy()
    fun subtract(other: Vector) = apply { x -= other.x; y -= other.y; z -= other.z }
    fun divide(other: Vector) = apply { x /= other.x; y /= other.y; z /= other.z }
    fun multiply(factor: Int) = apply { x *= factor; y *= factor; z *= factor }
}
