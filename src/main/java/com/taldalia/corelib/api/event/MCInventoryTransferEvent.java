/*
 * Cancellable event naming the position of the container an item transfer touches, so a listener
 * can refuse it there.
 */
package com.taldalia.corelib.api.event;

import com.taldalia.corelib.api.location.MCLocation;

public class MCInventoryTransferEvent extends MCCancellableEvent {
    private final MCLocation containerLocation;

    public MCInventoryTransferEvent(MCLocation containerLocation) { this.containerLocation = containerLocation; }

    public MCLocation getContainerLocation() { return containerLocation; }
}
