/*
 * Keeps the caller's own list of positions the explosion destroys, so removals made here show up
 * there.
 */
package com.taldalia.corelib.api.event;

import com.taldalia.corelib.api.location.MCLocation;
import java.util.List;

public class MCExplosionDetonateEvent {
    private final List<MCLocation> affectedBlocks;

    public MCExplosionDetonateEvent(List<MCLocation> affectedBlocks) { this.affectedBlocks = affectedBlocks; }

    public List<MCLocation> getAffectedBlocks() { return affectedBlocks; }
    /**
     * remove goes by equals, which MCLocation leaves as identity, so only that same object is
     * dropped.
     */
    public void removeAffectedBlock(MCLocation location) { affectedBlocks.remove(location); }
}
