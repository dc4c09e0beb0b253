/*
 * Adapts the leash contract to one server build by working on Mob handles and a tag compound.
 * leash and unleash pass a fresh compound to mob.e, set its Leash and Leashed entries (plus world
 * when leashing), then pass it to mob.g. getHolder inspects the Leash entry after mob.e, first by
 * UUID and then by X, Y and Z coordinates. Entities that are not Mobs are ignored, or answered
 * with false or null.
 */
package me.jay.superleashes.nms;

import net.minecraft.core.BlockPosition;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.entity.EntityInsentient;
import net.minecraft.world.entity.decoration.EntityLeash;
import net.minecraft.world.level.World;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_18_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_18_R2.entity.CraftMob;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Hanging;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;

public class NMS_v1_18_R2 implements NMS {

	@Override
	public void leashToBlock(Entity entity, Block block) {
		// Without this check, the CraftMob cast below would be reached by entities that are not
		// Mobs.
		if (!(entity instanceof Mob)) {
			return;
		}
		EntityInsentient mob = ((CraftMob) entity).getHandle();
		World nmsWorld = ((CraftWorld) block.getWorld()).getHandle();
		BlockPosition pos = new BlockPosition(block.getX(), block.getY(), block.getZ());
		EntityLeash knot = EntityLeash.b(nmsWorld, pos);
		mob.b(knot, true);
	}

	@Override
	public void leash(Entity entity, Entity holder) {
		if (entity instanceof Mob) {
			EntityInsentient mob = ((CraftMob) entity).getHandle();
			NBTTagCompound compoundTag = new NBTTagCompound();
			NBTTagCompound leashCompoundTag = new NBTTagCompound();
			mob.e(compoundTag);
			// A LivingEntity holder is recorded by UUID and a Hanging holder by block coordinates.
			// Any other holder, including null, leaves the Leash compound empty while Leashed
			// still becomes 1.
			if (holder instanceof LivingEntity) {
				leashCompoundTag.a("UUID", holder.getUniqueId());
			} else if (holder instanceof Hanging) {
				Location location = holder.getLocation();
				// getBlockX floors, so -3.8 gives -4 and 10.8 gives 10.
				leashCompoundTag.a("X", location.getBlockX());
				leashCompoundTag.a("Y", location.getBlockY());
				leashCompoundTag.a("Z", location.getBlockZ());
			}
			// These entries are set after mob.e, so they override any same-named entries already
			// in the compound.
			compoundTag.a("Leash", leashCompoundTag);
			compoundTag.a("Leashed", (byte) 1);
			// The world entry records the leashed entity's world, not the holder's.
			compoundTag.a("world", entity.getWorld().getName());
			mob.g(compoundTag);
		}
	}

	@Override
	public void unleash(Entity entity) {
		if (entity instanceof Mob) {
			EntityInsentient mob = ((CraftMob) entity).getHandle();
			NBTTagCompound compoundTag = new NBTTagCompound();
			mob.e(compoundTag);
			// The empty Leash compound holds no X, Y or Z, so getHolder then has no location to
			// search.
			compoundTag.a("Leash", new NBTTagCompound());
			compoundTag.a("Leashed", (byte) 0);
			mob.g(compoundTag);
		}
	}

	@Override
	public boolean canHaveLeash(Entity entity) {
		return entity instanceof Mob;
	}

	@Override
	public boolean canBeLeashed(Entity entity) {
		// Non-Mobs return false before the cast runs; for Mobs the handle's a, called with null,
		// gives the answer.
		return (entity instanceof Mob) && ((CraftMob) entity).getHandle().a(null);
	}

	@Override
	public Entity getHolder(Entity entity) {
		if (entity instanceof Mob) {
			EntityInsentient mob = ((CraftMob) entity).getHandle();
			NBTTagCompound compoundTag = new NBTTagCompound();
			mob.e(compoundTag);
			// If no Leash key is present after mob.e, nothing is looked up and null is returned.
			if (compoundTag.d().contains("Leash")) {
				compoundTag = compoundTag.p("Leash");
				if (compoundTag.b("UUID")) {
					// The UUID is resolved across the whole server and yields null if that entity
					// is not loaded.
					return entity.getServer().getEntity(compoundTag.a("UUID"));
				} else if (compoundTag.e("X") && compoundTag.e("Y") && compoundTag.e("Z")) {
					// The box is centred on a block corner: with half-extents of 0.5, Y=64
					// searches 63.5 to 64.5, and likewise on X and Z.
					Location location = new Location(entity.getWorld(), compoundTag.h("X"), compoundTag.h("Y"), compoundTag.h("Z"));
					for (Entity nearbyEntity : entity.getWorld().getNearbyEntities(location, 0.5, 0.5, 0.5)) {
						// The first Hanging found wins; entities of any other type in the box are
						// ignored.
						if (nearbyEntity instanceof Hanging) {
							return nearbyEntity;
						}
					}
				}
			}
		}
		return null;
	}

}
