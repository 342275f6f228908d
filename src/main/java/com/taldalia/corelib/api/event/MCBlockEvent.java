/*
 * Base for cancellable events about a player acting on a block, with both fixed at construction.
 * Subclasses differ only by class, and the class alone picks their listeners.
 */
package com.taldalia.corelib.api.event;

import com.taldalia.corelib.api.block.MCBlock;
import com.taldalia.corelib.api.entity.MCPlayer;

public abstract class MCBlockEvent extends MCCancellableEvent {
    private final MCPlayer player;
    private final MCBlock block;

    protected MCBlockEvent(MCPlayer player, MCBlock block) {
        this.player = player;
        this.block = block;
    }

    public MCPlayer getPlayer() { return player; }
    public MCBlock getBlock() { return block; }
}
