/*
 * A player reached through its id, held item, permission checks and messages.
 */
package com.taldalia.corelib.api.entity;

import com.taldalia.corelib.api.item.MCItemStack;
import java.util.UUID;

public interface MCPlayer {
    UUID getUniqueId();
    MCItemStack getItemInHand();
    boolean hasPermission(String permission);
    void sendMessage(String message);
}
