/*
 * Item kind and display name are fixed, while the count stays mutable, so a listener can use up
 * items from a player's held stack in place. The display name may be null.
 */
package com.taldalia.corelib.api.item;

import com.taldalia.corelib.api.MCMaterial;

public class MCItemStack {
    private final MCMaterial type;
    private final String displayName;
    private int amount;

    public MCItemStack(MCMaterial type, String displayName, int amount) {
        this.type = type;
        this.displayName = displayName;
        this.amount = amount;
    }

    public MCMaterial getType() { return type; }
    public String getDisplayName() { return displayName; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
}
