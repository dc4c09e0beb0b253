/*
 * Carries out leash operations on Bukkit Mob entities by passing server-side handles straight to
 * the mob's own methods, with no compound data in between. leash and leashToBlock both end in a
 * call to a_ with true, and block or fence holders are first turned into a knot from
 * EntityLeash.b. unleash calls S_, and getHolder turns the handle from aj_ back into a Bukkit
 * entity. Non-Mob entities are ignored by every method.
 */
package me.jay.superleashes.nms;

import net.minecraft.core.BlockPosition;
import net.minecraft.world.entity.EntityInsentient;
import net.minecraft.world.entity.decoration.EntityLeash;
import net.minecraft.world.level.World;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_21_R5.CraftWorld;
import org.bukkit.craftbukkit.v1_21_R5.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_21_R5.entity.CraftMob;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Hanging;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;

/**
 * NMS implementation for v1_21_R5, using the mob's leash methods directly instead of NBT.
 */
public class NMS_v1_21_R5 implements NMS {

	@Override
	public void leashToBlock(Entity entity, Block fenceBlock) {
		if (!(entity instanceof Mob)) return;

		EntityInsentient mob = ((CraftMob) entity).getHandle();
		World nmsWorld = ((CraftWorld) fenceBlock.getWorld()).getHandle();
		BlockPosition pos = new BlockPosition(fenceBlock.getX(), fenceBlock.getY(), fenceBlock.getZ());

		EntityLeash knot = EntityLeash.b(nmsWorld, pos);
		mob.a_(knot, true);
	}

	@Override
	public void leash(Entity entity, Entity holder) {
		// The pattern variable only serves the cast. Any entity that is not a Mob returns at once.
		if (!(entity instanceof Mob mobBukkit)) return;
		EntityInsentient mob = ((CraftMob) mobBukkit).getHandle();

		// For Living entities (players, mobs) - use holder directly
		if (holder instanceof LivingEntity) {
			net.minecraft.world.entity.Entity nmsHolder = ((CraftEntity) holder).getHandle();
			// The holder's own handle goes to a_, so no knot is made for a living holder.
			mob.a_(nmsHolder, true);
			return;
		}

		// For fences - create a leash knot
		if (holder instanceof Hanging) {
			Location loc = holder.getLocation();
			Block block = loc.getBlock();

			// Only material names ending in "_FENCE" qualify, e.g. OAK_FENCE passes and
			// OAK_FENCE_GATE does not. Otherwise, and for holders that are neither living nor
			// Hanging, nothing happens.
			if (block.getType().name().endsWith("_FENCE")) {
				// The knot position is the floored holder location, e.g. (10.7, 64.2, -2.5) gives
				// (10, 64, -3).
				BlockPosition pos = new BlockPosition(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
				World nmsWorld = ((CraftWorld) loc.getWorld()).getHandle();
				EntityLeash knot = EntityLeash.b(nmsWorld, pos);
				mob.a_(knot, true);
			}
		}
	}

	@Override
	public void unleash(Entity entity) {
		if (entity instanceof Mob) {
			EntityInsentient mob = ((CraftMob) entity).getHandle();
			mob.S_();
		}
	}

	@Override
	public boolean canHaveLeash(Entity entity) {
		return entity instanceof Mob;
	}

	@Override
	public boolean canBeLeashed(Entity entity) {
		return (entity instanceof Mob) && ((CraftMob) entity).getHandle().v();
	}

	@Override
	public Entity getHolder(Entity entity) {
		if (entity instanceof Mob) {
			EntityInsentient mob = ((CraftMob) entity).getHandle();
			net.minecraft.world.entity.Entity leashHolder = mob.aj_();

			// If aj_ gives null, the method returns null instead of calling getBukkitEntity.
			if (leashHolder != null) {
				return leashHolder.getBukkitEntity();
			}
		}
		return null;
	}
}
