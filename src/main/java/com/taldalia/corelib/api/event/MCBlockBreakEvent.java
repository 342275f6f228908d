/*
 * Block event for a player breaking a block; its class routes it only to break listeners.
 */
package com.taldalia.corelib.api.event;

import com.taldalia.corelib.api.block.MCBlock;
import com.taldalia.corelib.api.entity.MCPlayer;

public class MCBlockBreakEvent extends MCBlockEvent {
    public MCBlockBreakEvent(MCPlayer player, MCBlock block) { super(player, block); }
}
