// Stand-in for the server's internal leash knot.
package net.minecraft.world.entity.decoration;

import net.minecraft.core.BlockPosition;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.World;

public class EntityLeash extends Entity {

	private EntityLeash(org.bukkit.entity.Entity hitch) {
		super(hitch);
	}

	/** The knot at that block, made where none stands; a from 1.21.2 to 1.21.4. */
	public static EntityLeash a(World world, BlockPosition pos) {
		return b(world, pos);
	}

	/** The knot at that block, made where none stands. */
	public static EntityLeash b(World world, BlockPosition pos) {
		return new EntityLeash(world.getWorld().hitchAt(pos.x(), pos.y(), pos.z()));
	}
}
