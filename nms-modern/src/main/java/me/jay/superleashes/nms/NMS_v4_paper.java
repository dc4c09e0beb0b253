/*
 * Leash control for Bukkit mobs that calls methods on the mob's internal handle directly, without
 * writing compounds. Living holders are passed to the handle's a_ method as their own handles.
 * Hanging holders are replaced by a new knot, and only over a fence block. getHolder asks the
 * handle through aj_ and wraps the result as a Bukkit entity, so it needs no stored coordinates or
 * UUID lookup.
 */
package me.jay.superleashes.nms;

import net.minecraft.core.BlockPosition;
import net.minecraft.world.entity.EntityInsentient;
import net.minecraft.world.entity.decoration.EntityLeash;
import net.minecraft.world.level.World;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.CraftWorld;
import org.bukkit.craftbukkit.entity.CraftEntity;
import org.bukkit.craftbukkit.entity.CraftMob;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Hanging;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;

public class NMS_v4_paper implements NMS {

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
        // The pattern variable binds the Mob so that it can be cast to CraftMob without a second
        // check.
        if (entity instanceof Mob mobBukkit) {
            EntityInsentient mob = ((CraftMob) mobBukkit).getHandle();

            if (holder instanceof LivingEntity) {
                // A living holder is passed as its own handle, so the mob is attached to that
                // entity and not to a knot.
                net.minecraft.world.entity.Entity nmsHolder = ((CraftEntity) holder).getHandle();
                mob.a_(nmsHolder, true);
            } else if (holder instanceof Hanging) {
                Location loc = holder.getLocation();
                Block block = loc.getBlock();

                // The material name must end in "_FENCE": OAK_FENCE and NETHER_BRICK_FENCE pass,
                // while OAK_FENCE_GATE and walls do not. In those cases the call does nothing.
                if (block.getType().name().endsWith("_FENCE")) {
                    // A new knot is built at the hanging entity's floored block position, the same
                    // way leashToBlock builds one.
                    BlockPosition pos = new BlockPosition(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
                    World nmsWorld = ((CraftWorld) loc.getWorld()).getHandle();
                    EntityLeash knot = EntityLeash.b(nmsWorld, pos);
                    mob.a_(knot, true);
                }
            }
        }
    }

    @Override
    public void unleash(Entity entity) {
        if (entity instanceof Mob) {
            EntityInsentient mob = ((CraftMob) entity).getHandle();
            // Unleashing is left entirely to the handle's S_ method, so this method changes no
            // other state.
            mob.S_();
        }
    }

    @Override
    public boolean canHaveLeash(Entity entity) {
        return entity instanceof Mob;
    }

    @Override
    public boolean canBeLeashed(Entity entity) {
        // Only a Mob whose handle returns true from v() counts, while canHaveLeash accepts every
        // Mob.
        return entity instanceof Mob && ((CraftMob) entity).getHandle().v();
    }

    @Override
    public Entity getHolder(Entity entity) {
        if (entity instanceof Mob) {
            EntityInsentient mob = ((CraftMob) entity).getHandle();
            net.minecraft.world.entity.Entity leashHolder = mob.aj_();

            if (leashHolder != null) {
                // Null from aj_ falls through to the final return, so callers get null both for an
                // unleashed mob and for a non-Mob.
                return leashHolder.getBukkitEntity();
            }
        }

        return null;
    }
}
