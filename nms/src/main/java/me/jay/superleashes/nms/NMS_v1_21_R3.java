package me.jay.superleashes.nms;

import net.minecraft.core.BlockPosition;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.entity.EntityInsentient;
import net.minecraft.world.entity.decoration.EntityLeash;
import net.minecraft.world.level.World;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_21_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_21_R3.entity.CraftMob;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Hanging;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;

/**
 * Implements NMS for v1_21_R3. Only Mob entities are acted on; all others are ignored or yield
 * false or null.
 */
public class NMS_v1_21_R3 implements NMS {

    @Override
    public void leashToBlock(Entity entity, Block fenceBlock) {
        // Keep this guard ahead of the CraftMob cast, which throws for any non-mob.
        if (!(entity instanceof Mob)) return;

        // The NMS entity behind the Bukkit mob
        EntityInsentient mob = ((CraftMob) entity).getHandle();

        // NMS world and block position
        World nmsWorld = ((CraftWorld) fenceBlock.getWorld()).getHandle();
        BlockPosition pos = new BlockPosition(fenceBlock.getX(), fenceBlock.getY(), fenceBlock.getZ());

        // Attach the leash knot to the fence block
        EntityLeash knot = EntityLeash.a(nmsWorld, pos);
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
                // getHolder expects either this UUID or all three of X, Y and Z. Any other holder
                // type stores an empty "leash" compound yet still sets Leashed to 1.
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
        if (!(entity instanceof Mob)) return;

        EntityInsentient mob = ((CraftMob) entity).getHandle();
        NBTTagCompound compoundTag = new NBTTagCompound();
        mob.e(compoundTag);

        // Remove NBT tags
        compoundTag.a("leash", new NBTTagCompound());
        compoundTag.a("Leashed", (byte) 0);
        mob.g(compoundTag);
    }

    @Override
    public boolean canHaveLeash(Entity entity) {
        return (entity instanceof Mob);
    }

    @Override
    public boolean canBeLeashed(Entity entity) {
        return (entity instanceof Mob) && ((CraftMob)entity).getHandle().y();
    }

    @Override
    public Entity getHolder(Entity entity) {
        if (entity instanceof Mob) {
            EntityInsentient mob = ((CraftMob) entity).getHandle();

            // Create tag and get the mob's saved NBT tag compound
            NBTTagCompound compoundTag = new NBTTagCompound();
            mob.e(compoundTag);

            if (compoundTag.e().contains("leash")) {
                // compoundTag is reassigned here, so the key checks below apply to the value taken
                // under "leash", not to the top-level tags.
                compoundTag = compoundTag.p("leash");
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
        // Reached for non-mobs, a missing "leash" key, neither UUID nor a full X/Y/Z, or no
        // Hanging in range.
        return null;
    }
}
