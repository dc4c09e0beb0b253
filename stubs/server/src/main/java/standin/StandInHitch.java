// Stand-in for the server's leash hitch (CraftBukkit's CraftLeash): the knot on a fence.
package standin;

import org.bukkit.entity.LeashHitch;

public class StandInHitch extends StandInEntity implements LeashHitch {
}
