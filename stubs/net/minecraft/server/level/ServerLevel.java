// Stand-in for Minecraft's ServerLevel: the server's level, which runs the scheduled block ticks.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    public ServerLevel() {
        super(false);
    }

    /** One server tick: the game time goes up by one, then the ticks due run, in the order they were scheduled. */
    public void tick() {
        gameTime++;
        List<ScheduledTick> due = scheduledTicks.keySet().stream().filter(t -> scheduledTicks.get(t) <= gameTime).toList();
        due.forEach(scheduledTicks::remove);
        for (ScheduledTick scheduled : due) {
            BlockState state = getBlockState(scheduled.pos());
            if (state.getBlock() == scheduled.block()) {
                state.tick(this, scheduled.pos(), getRandom());
            }
        }
    }
}
