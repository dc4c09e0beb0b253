/*
 * Carries out leash operations on Bukkit Mob entities through CraftMob and CraftWorld handles.
 * leashToBlock creates a knot with EntityLeash.b at the block's integer position and passes it to
 * mob.b with true. leash and unleash put a fresh compound through e, change the 'leash', 'Leashed'
 * and 'World' keys, and give it to g. getHolder reads 'leash' from the compound that e fills and
 * resolves a UUID through the server or X/Y/Z through a nearby Hanging search. Every method
 * ignores entities that are not a Mob.
 */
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
 * NMS implementation for Paper.
 */
public class NMS_v2_paper implements NMS {

    @Override
    public void leashToBlock(Entity entity, Block fenceBlock) {
        // Any entity that is not a Mob returns here, before the CraftMob cast.
        if (!(entity instanceof Mob)) return;

        EntityInsentient mob = ((CraftMob) entity).getHandle();
        World nmsWorld = ((CraftWorld) fenceBlock.getWorld()).getHandle();
        // The block's integer coordinates are used, e.g. block (12, 65, 8) gives BlockPosition
        // (12, 65, 8).
        BlockPosition pos = new BlockPosition(fenceBlock.getX(), fenceBlock.getY(), fenceBlock.getZ());

        EntityLeash knot = EntityLeash.b(nmsWorld, pos);
        mob.b(knot, true);
    }

    @Override
    public void leash(Entity entity, Entity holder) {
        if (entity instanceof Mob) {
            EntityInsentient mob = ((CraftMob) entity).getHandle();

            NBTTagCompound compoundTag = new NBTTagCompound();
            NBTTagCompound leashCompoundTag = new NBTTagCompound();
            // e is called before any key is set, so the three keys set below replace whatever it
            // left under those names, and all other keys pass on to g unchanged.
            mob.e(compoundTag);

            // Set the UUID of the holder or the location of the fence
            if (holder instanceof LivingEntity) {
                // The UUID object is stored directly, and getHolder reads it back with a("UUID").
                leashCompoundTag.a("UUID", holder.getUniqueId());
            } else if (holder instanceof Hanging) {
                Location location = holder.getLocation();
                // Floored, e.g. a holder x of -3.4 stores X = -4, and 7.9 stores X = 7.
                leashCompoundTag.a("X", location.getBlockX());
                leashCompoundTag.a("Y", location.getBlockY());
                leashCompoundTag.a("Z", location.getBlockZ());
            }

            compoundTag.a("leash", leashCompoundTag);
            // A holder that is neither LivingEntity nor Hanging still gives 'Leashed' 1, with an
            // empty 'leash' sub-compound.
            compoundTag.a("Leashed", (byte) 1);

            // Store the mob's world name
            compoundTag.a("World", entity.getWorld().getName());

            // All edits are on this local compound, so the mob only receives them here.
            mob.g(compoundTag);
        }
    }

    @Override
    public void unleash(Entity entity) {
        if (entity instanceof Mob) {
            EntityInsentient mob = ((CraftMob) entity).getHandle();
            NBTTagCompound compoundTag = new NBTTagCompound();
            mob.e(compoundTag);

            // 'leash' stays present but empty. If that comes back from e, getHolder finds no UUID
            // or coordinates and returns null.
            compoundTag.a("leash", new NBTTagCompound());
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
        // Other entities short-circuit to false before the cast, and y is only called for a Mob.
        return (entity instanceof Mob) && ((CraftMob) entity).getHandle().y();
    }

    @Override
    public Entity getHolder(Entity entity) {
        if (entity instanceof Mob) {
            EntityInsentient mob = ((CraftMob) entity).getHandle();

            NBTTagCompound compoundTag = new NBTTagCompound();
            mob.e(compoundTag);

            if (compoundTag.e().contains("leash")) {
                // compoundTag now refers only to the sub-compound, and the UUID is checked before
                // coordinates.
                compoundTag = compoundTag.p("leash");
                if (compoundTag.b("UUID")) {
                    // Server.getEntity returns null when no entity carries that UUID.
                    return entity.getServer().getEntity(compoundTag.a("UUID"));
                } else if (compoundTag.e("X") && compoundTag.e("Y") && compoundTag.e("Z")) {
                    // Uses the block corner, e.g. X=12, Y=65, Z=8 gives (12.0, 65.0, 8.0), in the
                    // mob's current world and not the stored 'World'.
                    Location location = new Location(entity.getWorld(), compoundTag.h("X"), compoundTag.h("Y"), compoundTag.h("Z"));

                    // Search for the fence entity since we have not found a player holder
                    for (Entity nearbyEntity : entity.getWorld().getNearbyEntities(location, 0.5, 0.5, 0.5)) {
                        // The 0.5 box spans x 11.5 to 12.5 for X=12. The first Hanging of any kind
                        // is returned, and if there is none the result is null.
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
