/*
 * Plays a Bukkit effect a chosen number of times, either to one player or to everyone near the
 * location.
 */
package selratra

import org.bukkit.Effect
import org.bukkit.Location
import org.bukkit.entity.Player

/**
 * A particle shown as an effect, as this server build does; each of [amount] plays it once.
 */
class Particle(private val effect: Effect)
{
	/**
	 * An amount of 0 or below plays nothing, because repeat then makes no passes.
	 */
	fun play(player: Player, location: Location, amount: Int) = repeat(amount) {
		player.playEffect(location, effect, 0)
	}

	fun play(location: Location, amount: Int) = repeat(amount) {
		location.world.playEffect(location, effect, 0)
	}
}
