// Stand-in for the server's mob in the internals of 1.17 to 1.21.4: the handle of a stand-in mob,
// which saves its leash into a compound tag and loads it back.
package net.minecraft.world.entity;

import net.minecraft.nbt.NBTTagCompound;

import standin.StandInMob;

public class EntityInsentient extends Entity {

	private final StandInMob mob;

	public EntityInsentient(StandInMob mob) {
		super(mob);
		this.mob = mob;
	}

	/** Saves the mob into the tag: its leash, where it has one, under the leash key. */
	public void e(NBTTagCompound tag) {
		if (mob.leashHolder != null) {
			NBTTagCompound leash = new NBTTagCompound();
			mob.savedLeash().forEach(leash::a);
			tag.a(leashKey(), leash);
		}
	}

	/** Loads the tag into the mob: under the leash key, a UUID or X/Y/Z attaches it, an empty compound releases it. */
	public void g(NBTTagCompound tag) {
		if (tag.hasKey(leashKey())) {
			NBTTagCompound leash = tag.getCompound(leashKey());
			mob.loadLeash(leash.b("UUID") ? leash.a("UUID") : null, leash.hasKey("X") ? new int[] {leash.getInt("X"), leash.getInt("Y"), leash.getInt("Z")} : null);
		}
	}

	/** 1.17's name for g. */
	public void load(NBTTagCompound tag) {
		g(tag);
	}

	/** Attaches the mob to the holder; setLeashHolder in 1.17. */
	public void b(Entity holder, boolean sendPacket) {
		mob.leashHolder = holder.getBukkitEntity();
	}

	public void setLeashHolder(Entity holder, boolean sendPacket) {
		b(holder, sendPacket);
	}

	/** Whether the player may leash the mob: b_ in 1.19.3, y from 1.21. */
	public boolean a(Entity player) {
		return mob.canBeLeashed();
	}

	public boolean b_(Entity player) {
		return a(player);
	}

	public boolean y() {
		return a(null);
	}

	/** Leash up to 1.20.4 (package v1_20_R3); leash from 1.20.5, and so in Paper's unversioned package. */
	private String leashKey() {
		String pkg = mob.getServer().getClass().getPackageName();
		String version = pkg.substring(pkg.lastIndexOf('.') + 1);
		return version.startsWith("v") && version.compareTo("v1_20_R4") < 0 ? "Leash" : "leash";
	}
}
