/*
 * Block event for a player placing a block; its class routes it only to place listeners.
 */
package com.taldalia.corelib.api.event;

import com.taldalia.corelib.api.block.MCBlock;
import com.taldalia.corelib.api.entity.MCPlayer;

public class MCBlockPlaceEvent extends MCBlockEvent {
    public MCBlockPlaceEvent(MCPlayer player, MCBlock block) { super(player, block); }
}
