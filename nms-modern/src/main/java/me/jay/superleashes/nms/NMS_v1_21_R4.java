/*
 * Carries out leash operations on Bukkit Mob entities by casting through CraftMob and CraftWorld
 * to the server-side objects. leashToBlock makes an EntityLeash knot at a block position and hands
 * it to the mob through a_. leash and unleash put a fresh compound through g, change the 'leash',
 * 'Leashed' and 'World' keys, and pass it to i. getHolder reads the 'leash' sub-compound that
 * comes back from g and expects the UUID or X/Y/Z layout that leash writes. Every method ignores
 * non-Mob entities, returning nothing, false or null.
 */
package me.jay.superleashes.nms;

import net.minecraft.core.BlockPosition;
import net.minecraft.core.UUIDUtil;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.entity.EntityInsentient;
import net.minecraft.world.entity.decoration.EntityLeash;
import net.minecraft.world.level.World;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_21_R4.CraftWorld;
import org.bukkit.craftbukkit.v1_21_R4.entity.CraftMob;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Hanging;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;

public class NMS_v1_21_R4 implements NMS {

    @Override
    public void leashToBlock(Entity entity, Block fenceBlock) {
        // Any entity that is not a Mob returns here, which keeps the CraftMob cast below from
        // being reached.
        if (!(entity instanceof Mob)) return;

        // The NMS entity behind the Bukkit mob
        EntityInsentient mob = ((CraftMob) entity).getHandle();

        // NMS world and block position
        World nmsWorld = ((CraftWorld) fenceBlock.getWorld()).getHandle();
        BlockPosition pos = new BlockPosition(fenceBlock.getX(), fenceBlock.getY(), fenceBlock.getZ());

        // Attach the leash knot to the fence block
        EntityLeash knot = EntityLeash.b(nmsWorld, pos);
        mob.a_(knot, true);
    }

    @Override
    public void leash(Entity entity, Entity holder) {
        if (entity instanceof Mob) {
            EntityInsentient mob = ((CraftMob) entity).getHandle();

            // Create tags and get the mob's saved NBT tag compound
            NBTTagCompound compoundTag = new NBTTagCompound();
            NBTTagCompound leashCompoundTag = new NBTTagCompound();
            // g runs before any key is set, so the values it leaves under 'leash', 'Leashed' or
            // 'World' are replaced below, while every other key goes on to i unchanged.
            mob.g(compoundTag);

            // Set the UUID of the holder or the location of the fence
            if (holder instanceof LivingEntity) {
                // The holder UUID is passed through UUIDUtil.a here, and getHolder uses UUIDUtil.a
                // again when it reads the value back.
                leashCompoundTag.a("UUID", UUIDUtil.a(holder.getUniqueId()));
            } else if (holder instanceof Hanging) {
                Location location = holder.getLocation();
                // Block coordinates are floored, e.g. a holder at x = 10.7 stores X = 10, and one
                // at x = -0.2 stores X = -1.
                leashCompoundTag.a("X", location.getBlockX());
                leashCompoundTag.a("Y", location.getBlockY());
                leashCompoundTag.a("Z", location.getBlockZ());
            }

            // Add NBT tags
            compoundTag.a("leash", leashCompoundTag);
            // A holder that is neither LivingEntity nor Hanging leaves 'leash' as an empty
            // compound, yet 'Leashed' is still 1.
            compoundTag.a("Leashed", (byte) 1);

            // Store the mob's world name
            compoundTag.a("World", entity.getWorld().getName());

            // Every edit above is made to a compound created in this method, so the mob only sees
            // them once i is called.
            mob.i(compoundTag);
        }
    }

    @Override
    public void unleash(Entity entity) {
        if (!(entity instanceof Mob)) return;

        EntityInsentient mob = ((CraftMob) entity).getHandle();
        NBTTagCompound compoundTag = new NBTTagCompound();
        mob.g(compoundTag);

        // Remove NBT tags
        compoundTag.a("leash", new NBTTagCompound());
        // 'leash' is set to an empty compound rather than removed, so if that compound comes back
        // from g, getHolder finds neither a UUID nor coordinates in it and returns null.
        compoundTag.a("Leashed", (byte) 0);
        mob.i(compoundTag);
    }

    @Override
    public boolean canHaveLeash(Entity entity) {
        return (entity instanceof Mob);
    }

    @Override
    public boolean canBeLeashed(Entity entity) {
        return (entity instanceof Mob) && ((CraftMob)entity).getHandle().w();
    }

    @Override
    public Entity getHolder(Entity entity) {
        if (entity instanceof Mob) {
            EntityInsentient mob = ((CraftMob) entity).getHandle();

            // Create tag and get the mob's saved NBT tag compound
            NBTTagCompound compoundTag = new NBTTagCompound();
            mob.g(compoundTag);

            if (compoundTag.e().contains("leash")) {
                compoundTag = compoundTag.a("leash").s_().get();
                // The UUID is checked first, so a sub-compound that holds both a UUID and
                // coordinates is resolved by UUID alone.
                if (compoundTag.e().contains("UUID")) {
                    // Server.getEntity returns null when no entity with that UUID is found.
                    return entity.getServer().getEntity(UUIDUtil.a(compoundTag.a("UUID").q_().get()));
                } else if (compoundTag.b("X") && compoundTag.b("Y") && compoundTag.b("Z")) {
                    // The stored integers become the block's corner point, e.g. X=10, Y=64, Z=-3
                    // gives (10.0, 64.0, -3.0), in the mob's current world and not in the stored
                    // 'World'.
                    Location location = new Location(entity.getWorld(), compoundTag.e("X").get(), compoundTag.e("Y").get(), compoundTag.e("Z").get());

                    // Search for the fence entity since we have not found a player holder
                    for (Entity nearbyEntity : entity.getWorld().getNearbyEntities(location, 0.5, 0.5, 0.5)) {
                        // The box reaches 0.5 each way, so for X=10 it spans x 9.5 to 10.5. The
                        // first Hanging of any kind found there is returned, and if there is none
                        // the method falls through to null.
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
