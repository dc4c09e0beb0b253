package me.jay.superleashes.nms;

import net.minecraft.core.BlockPosition;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.entity.EntityInsentient;
import net.minecraft.world.entity.decoration.EntityLeash;
import net.minecraft.world.level.World;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_19_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_19_R3.entity.CraftMob;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Hanging;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;

/**
 * Adapter for the v1_19_R3 CraftBukkit package. Its imports bind it to that package, so it only
 * loads on a matching server.
 */
public class NMS_v1_19_R3 implements NMS {
    @Override
    public void leashToBlock(Entity entity, Block fenceBlock) {
        // Non-Mob entities are ignored. This also keeps the CraftMob cast below from failing.
        if (!(entity instanceof Mob)) {
            return;
        }

        EntityInsentient mob = ((CraftMob) entity).getHandle();

        // The knot is made in the block's world. Nothing checks that this matches the entity's
        // world.
        World nmsWorld = ((CraftWorld) fenceBlock.getWorld()).getHandle();

        BlockPosition pos = new BlockPosition(fenceBlock.getX(), fenceBlock.getY(), fenceBlock.getZ());

        EntityLeash knot = EntityLeash.b(nmsWorld, pos);

        mob.b(knot, true);
    }

    @Override
    public void leash(Entity entity, Entity holder) {
        if (entity instanceof Mob) {
            EntityInsentient mob = ((CraftMob) entity).getHandle();  // Get the NMS EntityInsentient
            NBTTagCompound compoundTag = new NBTTagCompound();  // Create NBTTagCompound
            NBTTagCompound leashCompoundTag = new NBTTagCompound();  // Create NBTTagCompound for the leash

            mob.e(compoundTag);  // Save the entity's current state into compoundTag

            // A holder that is neither a LivingEntity nor a Hanging still gets an empty leash
            // compound written.
            if (holder instanceof LivingEntity) {
                leashCompoundTag.a("UUID", holder.getUniqueId());  // Store UUID of LivingEntity holder
            } else if (holder instanceof Hanging) {
                Location location = holder.getLocation();  // Get location of Hanging holder
                // getBlockX floors, so -3.5 gives -4 and 12.5 gives 12.
                leashCompoundTag.a("X", location.getBlockX());
                leashCompoundTag.a("Y", location.getBlockY());
                leashCompoundTag.a("Z", location.getBlockZ());
            }

            // getHolder reads this same "Leash" key, so the two must change together.
            compoundTag.a("Leash", leashCompoundTag);  // Store the leash information in the NBTTagCompound
            compoundTag.a("Leashed", (byte) 1);  // Set 'Leashed' to true
            compoundTag.a("world", entity.getWorld().getName());  // Save the world name

            mob.g(compoundTag);  // Apply the updated compoundTag to the entity
        }
    }


    @Override
    public void unleash(Entity entity) {
        if (entity instanceof Mob) {
            EntityInsentient mob = ((CraftMob) entity).getHandle();  // Get the NMS EntityInsentient
            NBTTagCompound compoundTag = new NBTTagCompound();
            mob.e(compoundTag);

            compoundTag.a("Leash", new NBTTagCompound());  // Clear 'Leash' info
            compoundTag.a("Leashed", (byte) 0);  // Set 'Leashed' to false

            mob.g(compoundTag);
        }
    }

    @Override
    public boolean canHaveLeash(Entity entity) {
        return entity instanceof Mob;
    }

    @Override
    public boolean canBeLeashed(Entity entity) {
        // The && short-circuits, so the CraftMob cast only ever sees Mobs.
        return (entity instanceof Mob) && ((CraftMob) entity).getHandle().a(null);
    }

    /**
     * Returns null for a non-Mob, when there is no "Leash" key, or when no Hanging is near the
     * stored coordinates.
     */
    @Override
    public Entity getHolder(Entity entity) {
        if (entity instanceof Mob) {
            EntityInsentient mob = ((CraftMob) entity).getHandle();  // Get the NMS EntityInsentient
            NBTTagCompound compoundTag = new NBTTagCompound();  // Create empty NBTTagCompound

            mob.e(compoundTag);  // Load the entity's current state into compoundTag

            if (compoundTag.e().contains("Leash")) {  // Check if the 'Leash' key exists
                compoundTag = compoundTag.p("Leash");  // Get the 'Leash' compound tag

                if (compoundTag.b("UUID")) {  // Check if 'UUID' exists in the Leash tag
                    // The Bukkit lookup returns null when no loaded entity has this UUID.
                    return entity.getServer().getEntity(compoundTag.a("UUID"));  // Get the entity with the UUID
                } else if (compoundTag.e("X") && compoundTag.e("Y") && compoundTag.e("Z")) {  // Check if X, Y, Z exist in the Leash tag
                    // The stored integers become the centre of a 1x1x1 search box, so X = 10
                    // searches 9.5 to 10.5.
                    Location location = new Location(
                            entity.getWorld(),
                            compoundTag.h("X"),  // Get X from the compound tag
                            compoundTag.h("Y"),  // Get Y from the compound tag
                            compoundTag.h("Z")  // Get Z from the compound tag
                    );

                    // Loop through nearby entities to find a Hanging entity
                    for (Entity nearbyEntity : entity.getWorld().getNearbyEntities(location, 0.5, 0.5, 0.5)) {
                        // With several Hangings in the box, the first in getNearbyEntities order
                        // wins.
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
