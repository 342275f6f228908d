/*
 * Gives an event a cancelled flag that starts false, which listeners set and callers read.
 */
package com.taldalia.corelib.api.event;

public abstract class MCCancellableEvent {
    private boolean cancelled;

    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
