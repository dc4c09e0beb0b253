/*
 * Ties Bukkit mobs to leash holders through the v1_20_R3 CraftBukkit handles. leashToBlock builds
 * a knot at a block and hands it to the mob directly. leash and unleash instead edit a compound
 * passed through the mob's e and g calls, setting a "Leash" sub-compound and a "Leashed" byte.
 * getHolder reads those same "Leash" keys back, so the key names in leash and getHolder must stay
 * matched. Only Mob entities are acted on.
 */
package me.jay.superleashes.nms;

import net.minecraft.core.BlockPosition;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.entity.EntityInsentient;
import net.minecraft.world.entity.decoration.EntityLeash;
import net.minecraft.world.level.World;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_20_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_20_R3.entity.CraftMob;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Hanging;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;

public class NMS_v1_20_R3 implements NMS {
    @Override
    public void leashToBlock(Entity entity, Block fenceBlock) {
        // Non-mob entities are skipped quietly, because the CraftMob cast below would throw a
        // ClassCastException for them.
        if (!(entity instanceof Mob)) {
            return;
        }

        EntityInsentient mob = ((CraftMob) entity).getHandle();

        World nmsWorld = ((CraftWorld) fenceBlock.getWorld()).getHandle();

        // Block coordinates are whole numbers, so a fence at (10, 64, -3) gives exactly that
        // position.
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

            mob.e(compoundTag);

            // LivingEntity is tested first and stored by UUID. A holder that is neither
            // LivingEntity nor Hanging leaves this compound empty, yet "Leashed" is still set to
            // 1.
            if (holder instanceof LivingEntity) {
                leashCompoundTag.a("UUID", holder.getUniqueId());
            } else if (holder instanceof Hanging) {
                Location location = holder.getLocation();
                // getBlockX floors, so a holder at x = -3.5 is stored as -4.
                leashCompoundTag.a("X", location.getBlockX());
                leashCompoundTag.a("Y", location.getBlockY());
                leashCompoundTag.a("Z", location.getBlockZ());
            }

            compoundTag.a("Leash", leashCompoundTag);
            compoundTag.a("Leashed", (byte) 1);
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

            // "Leash" gets an empty compound rather than being left out, and no "world" key is
            // written here.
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
        // The && short-circuits, so the CraftMob cast runs only for Mob entities.
        return (entity instanceof Mob) && ((CraftMob) entity).getHandle().a(null);
    }

    @Override
    public Entity getHolder(Entity entity) {
        if (entity instanceof Mob) {
            EntityInsentient mob = ((CraftMob) entity).getHandle();
            NBTTagCompound compoundTag = new NBTTagCompound();

            mob.e(compoundTag);

            if (compoundTag.e().contains("Leash")) {
                compoundTag = compoundTag.p("Leash");

                // A UUID entry wins over coordinates, and Server.getEntity gives null when no
                // loaded entity has that UUID.
                if (compoundTag.b("UUID")) {
                    return entity.getServer().getEntity(compoundTag.a("UUID"));
                } else if (compoundTag.e("X") && compoundTag.e("Y") && compoundTag.e("Z")) {
                    // The stored integers become the block's corner, and the mob's current world
                    // is used rather than any saved world name.
                    Location location = new Location(
                            entity.getWorld(),
                            compoundTag.h("X"),
                            compoundTag.h("Y"),
                            compoundTag.h("Z")
                    );

                    // The box reaches 0.5 each way, so stored (10, 64, -4) searches 9.5 to 10.5,
                    // 63.5 to 64.5 and -4.5 to -3.5. The first Hanging found is returned; if there
                    // is none, control falls through to null.
                    for (Entity nearbyEntity : entity.getWorld().getNearbyEntities(location, 0.5, 0.5, 0.5)) {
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
