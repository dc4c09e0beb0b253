/*
 * Leash control for Bukkit mobs through the server's internal entity classes, with every method
 * doing nothing, returning false or returning null when the entity is not a Mob. leashToBlock
 * creates a leash knot at the fence block's position and passes it to the mob handle's a_ method.
 * leash and unleash pass a fresh NBTTagCompound to the handle's g method, overwrite the "leash"
 * and "Leashed" keys, and hand the compound back through i. getHolder reads the same "leash"
 * compound, following either a holder UUID or X/Y/Z block coordinates.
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
import org.bukkit.craftbukkit.CraftWorld;
import org.bukkit.craftbukkit.entity.CraftMob;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Hanging;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;

public class NMS_v3_paper implements NMS {

    @Override
    public void leashToBlock(Entity entity, Block fenceBlock) {
        // The CraftMob cast below depends on this check, so entities other than Mob are ignored
        // without error.
        if (!(entity instanceof Mob)) return;

        EntityInsentient mob = ((CraftMob) entity).getHandle();
        World nmsWorld = ((CraftWorld) fenceBlock.getWorld()).getHandle();
        // The block's integer coordinates are used unchanged, so the knot is placed at exactly
        // that fence block.
        BlockPosition pos = new BlockPosition(fenceBlock.getX(), fenceBlock.getY(), fenceBlock.getZ());

        EntityLeash knot = EntityLeash.b(nmsWorld, pos);
        mob.a_(knot, true);
    }

    @Override
    public void leash(Entity entity, Entity holder) {
        if (entity instanceof Mob) {
            EntityInsentient nmsEntity = ((CraftMob) entity).getHandle();
            NBTTagCompound tag = new NBTTagCompound();
            NBTTagCompound tagLeash = new NBTTagCompound();

            nmsEntity.g(tag);

            // A holder that is neither LivingEntity nor Hanging leaves the "leash" compound empty,
            // but "Leashed" is still set to 1.
            if (holder instanceof LivingEntity) {
                tagLeash.a("UUID", UUIDUtil.a(holder.getUniqueId()));
            } else if (holder instanceof Hanging) {
                Location location = holder.getLocation();
                // Hanging holders are stored as floored block coordinates, so a location of (10.5,
                // 64.0, -3.2) becomes X=10, Y=64, Z=-4, which getHolder later searches around.
                tagLeash.a("X", location.getBlockX());
                tagLeash.a("Y", location.getBlockY());
                tagLeash.a("Z", location.getBlockZ());
            }

            tag.a("leash", tagLeash);
            tag.a("Leashed", (byte) 1);
            tag.a("World", entity.getWorld().getName());

            nmsEntity.i(tag);
        }
    }

    @Override
    public void unleash(Entity entity) {
        if (entity instanceof Mob) {
            EntityInsentient nmsEntity = ((CraftMob) entity).getHandle();
            NBTTagCompound tag = new NBTTagCompound();
            nmsEntity.g(tag);

            // Instead of removing the keys, this replaces "leash" with an empty compound and sets
            // "Leashed" to 0, so getHolder finds neither UUID nor coordinates.
            tag.a("leash", new NBTTagCompound());
            tag.a("Leashed", (byte) 0);

            nmsEntity.i(tag);
        }
    }
    @Override
    public boolean canHaveLeash(Entity entity) {
        return entity instanceof Mob;
    }

    @Override
    public boolean canBeLeashed(Entity entity) {
        return entity instanceof Mob && ((CraftMob) entity).getHandle().w();
    }

    @Override
    public Entity getHolder(Entity entity) {
        if (entity instanceof Mob) {
            EntityInsentient mob = ((CraftMob) entity).getHandle();
            NBTTagCompound tag = new NBTTagCompound();

            mob.g(tag);

            if (tag.e().contains("leash")) {
                tag = tag.m("leash").get();
                if (tag.e().contains("UUID")) {
                    // The lookup covers the whole server, and Server.getEntity returns null when
                    // no loaded entity has that UUID.
                    return entity.getServer().getEntity(UUIDUtil.a(tag.a("UUID").q_().get()));
                } else if (tag.b("X") && tag.b("Y") && tag.b("Z")) {
                    Location location = new Location(entity.getWorld(), tag.e("X").get(), tag.e("Y").get(), tag.e("Z").get());

                    // The box reaches 0.5 on each side of the stored integer point, and the first
                    // Hanging entity Bukkit reports inside it is returned, whatever its type.
                    for (Entity near : entity.getWorld().getNearbyEntities(location, 0.5, 0.5, 0.5)) {
                        if (near instanceof Hanging) {
                            return near;
                        }
                    }
                }
            }
        }

        // Null also results from a missing "leash" key, incomplete coordinates or no nearby
        // Hanging entity.
        return null;
    }
}
