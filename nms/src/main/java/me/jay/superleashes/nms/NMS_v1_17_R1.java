/*
 * Adapts the leash contract to one server build by working on Mob handles and the tag compound
 * they exchange. leash and unleash pass a fresh compound to mob.e, edit its Leash and Leashed
 * entries, then hand it to load. getHolder reads the same Leash entry back, either by UUID or by
 * block coordinates. Entities that are not Mobs are ignored, or answered with false or null.
 */
package me.jay.superleashes.nms;

import net.minecraft.core.BlockPosition;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.entity.EntityInsentient;
import net.minecraft.world.entity.decoration.EntityLeash;
import net.minecraft.world.level.World;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_17_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_17_R1.entity.CraftMob;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Hanging;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;

public class NMS_v1_17_R1 implements NMS {

	@Override
	public void leashToBlock(Entity entity, Block block) {
		// Guards the CraftMob cast below, so anything that is not a Mob is left untouched.
		if (!(entity instanceof Mob)) {
			return;
		}
		EntityInsentient mob = ((CraftMob) entity).getHandle();
		World nmsWorld = ((CraftWorld) block.getWorld()).getHandle();
		BlockPosition pos = new BlockPosition(block.getX(), block.getY(), block.getZ());
		EntityLeash knot = EntityLeash.b(nmsWorld, pos);
		mob.setLeashHolder(knot, true);
	}

	@Override
	public void leash(Entity entity, Entity holder) {
		if (entity instanceof Mob) {
			EntityInsentient mob = ((CraftMob) entity).getHandle();
			NBTTagCompound compoundTag = new NBTTagCompound();
			NBTTagCompound leashCompoundTag = new NBTTagCompound();
			mob.e(compoundTag);
			// A living holder is stored by UUID and a Hanging holder by its block coordinates. Any
			// other holder, including null, leaves the Leash compound empty while Leashed is still
			// set to 1.
			if (holder instanceof LivingEntity) {
				leashCompoundTag.a("UUID", holder.getUniqueId());
			} else if (holder instanceof Hanging) {
				Location location = holder.getLocation();
				// getBlockX floors, so -3.8 gives -4 and 10.8 gives 10.
				leashCompoundTag.setInt("X", location.getBlockX());
				leashCompoundTag.setInt("Y", location.getBlockY());
				leashCompoundTag.setInt("Z", location.getBlockZ());
			}
			// The Leash entry is written after mob.e has run, so it replaces any Leash entry
			// compoundTag held at that point.
			compoundTag.set("Leash", leashCompoundTag);
			compoundTag.setByte("Leashed", (byte) 1);
			// The world entry takes the leashed entity's world name, not the holder's.
			compoundTag.setString("world", entity.getWorld().getName());
			mob.load(compoundTag);
		}
	}

	@Override
	public void unleash(Entity entity) {
		if (entity instanceof Mob) {
			EntityInsentient mob = ((CraftMob) entity).getHandle();
			NBTTagCompound compoundTag = new NBTTagCompound();
			mob.e(compoundTag);
			// unleash writes an empty Leash compound, so a later getHolder finds no X, Y and Z
			// entries to search by.
			compoundTag.set("Leash", new NBTTagCompound());
			compoundTag.setByte("Leashed", (byte) 0);
			mob.load(compoundTag);
		}
	}

	@Override
	public boolean canHaveLeash(Entity entity) {
		return entity instanceof Mob;
	}

	@Override
	public boolean canBeLeashed(Entity entity) {
		// The && short-circuits for non-Mobs, so the cast never runs for them; for Mobs the answer
		// comes from the handle's a called with null.
		return (entity instanceof Mob) && ((CraftMob) entity).getHandle().a(null);
	}

	@Override
	public Entity getHolder(Entity entity) {
		if (entity instanceof Mob) {
			EntityInsentient mob = ((CraftMob) entity).getHandle();
			NBTTagCompound compoundTag = new NBTTagCompound();
			mob.e(compoundTag);
			// The Leash key is checked after mob.e; without it the method falls through to null.
			if (compoundTag.getKeys().contains("Leash")) {
				compoundTag = compoundTag.getCompound("Leash");
				if (compoundTag.b("UUID")) {
					// The UUID is looked up across the whole server, so the result is null when
					// that entity is not currently loaded.
					return entity.getServer().getEntity(compoundTag.a("UUID"));
				} else if (compoundTag.hasKey("X") && compoundTag.hasKey("Y") && compoundTag.hasKey("Z")) {
					// Integer coordinates mark a block corner, so the 0.5 half-extents search a
					// one-block box from X-0.5 to X+0.5 on each axis; for example, X=10 searches
					// 9.5 to 10.5.
					Location location = new Location(entity.getWorld(), compoundTag.getInt("X"), compoundTag.getInt("Y"), compoundTag.getInt("Z"));
					for (Entity nearbyEntity : entity.getWorld().getNearbyEntities(location, 0.5, 0.5, 0.5)) {
						// The first Hanging in the box is returned and any other entity type there
						// is skipped; with no Hanging, the result is null.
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
