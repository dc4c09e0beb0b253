// Stand-in for the server's mob in the internals of 1.21.5 on: the handle of a stand-in mob, with
// its leash holder, and saved into a compound tag and loaded back.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.nbt.NBTTagCompound;

import standin.StandInMob;

public class EntityInsentient extends Entity {

	private final StandInMob mob;

	public EntityInsentient(StandInMob mob) {
		super(mob);
		this.mob = mob;
	}

	/** Saves the mob into the tag: its leash, where it has one, under "leash", a UUID as four ints. */
	public void g(NBTTagCompound tag) {
		if (mob.leashHolder != null) {
			NBTTagCompound leash = new NBTTagCompound();
			mob.savedLeash().forEach((key, value) -> leash.a(key, value instanceof UUID uuid ? UUIDUtil.a(uuid) : value));
			tag.a("leash", leash);
		}
	}

	/** Loads the tag into the mob: under "leash", a UUID or X/Y/Z attaches it, an empty compound releases it. */
	public void i(NBTTagCompound tag) {
		tag.m("leash").ifPresent(leash -> mob.loadLeash(leash.b("UUID") ? UUIDUtil.a(leash.a("UUID").q_().get()) : null,
				leash.b("X") ? new int[] {leash.e("X").get(), leash.e("Y").get(), leash.e("Z").get()} : null));
	}

	/** Attaches the mob to the holder. */
	public void a_(Entity holder, boolean sendPacket) {
		mob.leashHolder = holder.getBukkitEntity();
	}

	/** The leash holder, or null. */
	public Entity aj_() {
		return mob.leashHolder == null ? null : new Entity(mob.leashHolder);
	}

	/** Releases the mob from its leash. */
	public void S_() {
		mob.leashHolder = null;
	}

	/** Whether the mob may be leashed; v from 1.21.6. */
	public boolean w() {
		return mob.canBeLeashed();
	}

	public boolean v() {
		return w();
	}
}
