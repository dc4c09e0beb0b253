/*
 * Carries out leash operations on Bukkit Mob entities through CraftMob and CraftWorld handles.
 * leashToBlock builds a knot with EntityLeash.a at a block position and passes it to mob.b. leash
 * and unleash fill a fresh compound through e, set the 'leash', 'Leashed' and 'World' keys, and
 * hand it to g. getHolder reads the 'leash' sub-compound from e and resolves either a stored UUID
 * through the server or stored block coordinates through a search for Hanging entities. Non-Mob
 * entities are ignored by every method.
 */
package me.jay.superleashes.nms;

import net.minecraft.core.BlockPosition;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.entity.EntityInsentient;
import net.minecraft.world.entity.decoration.EntityLeash;
import net.minecraft.world.level.World;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_21_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_21_R2.entity.CraftMob;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Hanging;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;

public class NMS_v1_21_R2 implements NMS {

    @Override
    public void leashToBlock(Entity entity, Block fenceBlock) {
        // Any entity that is not a Mob returns before the CraftMob cast.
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

            NBTTagCompound compoundTag = new NBTTagCompound();
            NBTTagCompound leashCompoundTag = new NBTTagCompound();
            // e runs before the keys are set, so the values set below win over anything it left
            // under the same names.
            mob.e(compoundTag);

            if (holder instanceof LivingEntity) {
                // The UUID object is stored as it is, and getHolder reads it back with a("UUID")
                // for Server.getEntity.
                leashCompoundTag.a("UUID", holder.getUniqueId());
            } else if (holder instanceof Hanging) {
                Location location = holder.getLocation();
                // Floored block coordinates, e.g. a holder at (3.9, 70.0, -5.1) stores X=3, Y=70,
                // Z=-6.
                leashCompoundTag.a("X", location.getBlockX());
                leashCompoundTag.a("Y", location.getBlockY());
                leashCompoundTag.a("Z", location.getBlockZ());
            }
            compoundTag.a("leash", leashCompoundTag);
            // A holder that is neither LivingEntity nor Hanging leaves 'leash' empty while
            // 'Leashed' is still 1.
            compoundTag.a("Leashed", (byte) 1);
            compoundTag.a("World", entity.getWorld().getName());
            // Changes to the local compound only reach the mob through this call.
            mob.g(compoundTag);
        }
    }

    @Override
    public void unleash(Entity entity) {
        if (!(entity instanceof Mob)) return;

        EntityInsentient mob = ((CraftMob) entity).getHandle();
        NBTTagCompound compoundTag = new NBTTagCompound();
        mob.e(compoundTag);

        // If this empty 'leash' compound comes back from e, getHolder finds no UUID or coordinates
        // in it and returns null.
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

            NBTTagCompound compoundTag = new NBTTagCompound();
            mob.e(compoundTag);

            if (compoundTag.e().contains("leash")) {
                // From here on compoundTag is the sub-compound, so the checks below never see
                // top-level keys, and the UUID is tried before coordinates.
                compoundTag = compoundTag.p("leash");
                if (compoundTag.b("UUID")) {
                    // Server.getEntity returns null if no entity has that UUID.
                    return entity.getServer().getEntity(compoundTag.a("UUID"));
                } else if (compoundTag.e("X") && compoundTag.e("Y") && compoundTag.e("Z")) {
                    // Builds the block's corner point, e.g. X=3, Y=70, Z=-6 gives (3.0, 70.0,
                    // -6.0), in the mob's current world.
                    Location location = new Location(entity.getWorld(), compoundTag.h("X"), compoundTag.h("Y"), compoundTag.h("Z"));

                    // The 0.5 half-size box spans x 2.5 to 3.5 for X=3. The first Hanging of any
                    // kind is returned, and if there is none the result is null.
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
