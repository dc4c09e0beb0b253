package me.jay.superleashes.nms;

import net.minecraft.core.BlockPosition;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.entity.EntityInsentient;
import net.minecraft.world.entity.decoration.EntityLeash;
import net.minecraft.world.level.World;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.CraftWorld;
import org.bukkit.craftbukkit.entity.CraftMob;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Hanging;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;

/**
 * Implements NMS on the unversioned CraftBukkit packages. Only Mob entities are acted on; others
 * are ignored or yield false or null.
 */
public class NMS_v1_paper implements NMS {

	@Override
	public void leashToBlock(Entity entity, Block fenceBlock) {
		// This guard must precede the CraftMob cast, which throws for non-mobs.
		if (!(entity instanceof Mob)) return;

		// The NMS entity behind the Bukkit mob
		EntityInsentient mob = ((CraftMob) entity).getHandle();

		// NMS world and block position
		World nmsWorld = ((CraftWorld) fenceBlock.getWorld()).getHandle();
		BlockPosition pos = new BlockPosition(fenceBlock.getX(), fenceBlock.getY(), fenceBlock.getZ());

		// Attach the leash knot to the fence block
		EntityLeash knot = EntityLeash.b(nmsWorld, pos);
		mob.b(knot, true);
	}

	@Override
	public void leash(Entity entity, Entity holder) {

		if (entity instanceof Mob) {
			EntityInsentient mob = ((CraftMob) entity).getHandle();

			// Create tags and get the mob's saved NBT tag compound
			NBTTagCompound compoundTag = new NBTTagCompound();
			NBTTagCompound leashCompoundTag = new NBTTagCompound();
			mob.e(compoundTag);

			// Set the UUID of the holder or the location of the fence
			if (holder instanceof LivingEntity) {
				// getHolder reads back either this UUID or all of X, Y and Z. Any other holder
				// type leaves "leash" empty while Leashed is still 1.
				leashCompoundTag.a("UUID", holder.getUniqueId());
			} else if (holder instanceof Hanging) {
				Location location = holder.getLocation();
				// getBlockX floors, so -3.5 gives -4 and 12.5 gives 12.
				leashCompoundTag.a("X", location.getBlockX());
				leashCompoundTag.a("Y", location.getBlockY());
				leashCompoundTag.a("Z", location.getBlockZ());
			}

			// Add NBT tags
			compoundTag.a("leash", leashCompoundTag);
			compoundTag.a("Leashed", (byte) 1);

			// Store the mob's world name
			compoundTag.a("World", entity.getWorld().getName());

			mob.g(compoundTag);
		}
	}

	@Override
	public void unleash(Entity entity) {
		if (entity instanceof Mob) {
			EntityInsentient mob = ((CraftMob) entity).getHandle();
			NBTTagCompound compoundTag = new NBTTagCompound();
			mob.e(compoundTag);

			// Remove NBT tags
			compoundTag.a("leash", new NBTTagCompound());
			compoundTag.a("Leashed", (byte) 0);
			mob.g(compoundTag);
		}
	}

	@Override
	public boolean canHaveLeash(Entity entity) {
		return (entity instanceof Mob);
	}

	@Override
	public boolean canBeLeashed(Entity entity) {
		// No player is passed to the leash check
		return (entity instanceof Mob) && ((CraftMob) entity).getHandle().a(null);
	}

	@Override
	public Entity getHolder(Entity entity) {
		if (entity instanceof Mob) {
			EntityInsentient mob = ((CraftMob) entity).getHandle();

			// Create tag and get the mob's saved NBT tag compound
			NBTTagCompound compoundTag = new NBTTagCompound();
			mob.e(compoundTag);

			if (compoundTag.e().contains("leash")) {
				// compoundTag is reassigned, so the checks below look at the value stored under
				// "leash", not at the top-level tags.
				compoundTag = compoundTag.p("leash");
				// UUID is tried first, and coordinates are used only without it. The result is
				// null if the UUID entity is not loaded anywhere on the server.
				if (compoundTag.b("UUID")) {
					return entity.getServer().getEntity(compoundTag.a("UUID"));
				} else if (compoundTag.e("X") && compoundTag.e("Y") && compoundTag.e("Z")) {
					Location location = new Location(entity.getWorld(), compoundTag.h("X"), compoundTag.h("Y"), compoundTag.h("Z"));

					// Search for the fence entity since we have not found a player holder
					for (Entity nearbyEntity : entity.getWorld().getNearbyEntities(location, 0.5, 0.5, 0.5)) {
						if (nearbyEntity instanceof Hanging) {
							return nearbyEntity; // Found the fence holding the leash, return it
						}
					}
				}
			}
		}
		return null;
	}
}
