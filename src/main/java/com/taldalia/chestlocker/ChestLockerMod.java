/*
 * Enforces owner locks on chests through event listeners that are registered in onInitialize. All
 * of the listeners share one string store that maps a block position key to the owner's UUID
 * string. The interact and break handlers find the owner from the chest's own key or, failing
 * that, from a linked block's key, and then allow, deny or apply a lock. A player locks an
 * unlocked chest by clicking it with a gold nugget named "locker", and admins holding a nugget
 * named "unlock" pass the checks. The explosion, inventory-transfer and placement handlers act on
 * positions whose key already holds an owner.
 */
package com.taldalia.chestlocker;

import com.taldalia.corelib.api.MCApi;
import com.taldalia.corelib.api.MCMaterial;
import com.taldalia.corelib.api.block.MCBlock;
import com.taldalia.corelib.api.entity.MCPlayer;
import com.taldalia.corelib.api.item.MCItemStack;
import com.taldalia.corelib.api.location.MCLocation;
import com.taldalia.corelib.api.storage.MCStorage;

import net.fabricmc.api.ModInitializer;

public class ChestLockerMod implements ModInitializer {
    
    /**
     * Assigned in onInitialize before any listener is registered, so every handler reads and
     * writes the same store instance.
     */
    public static MCStorage storage;

    @Override
    public void onInitialize() {
        MCApi.log("[ChestLocker] Initializing...");
        storage = new com.taldalia.corelib.impl.MCStorageImpl("chestlocker");

        // Prevent opening locked chests
        MCApi.getEventManager().registerBlockInteractEvent(event -> {
            MCPlayer player = event.getPlayer();
            MCBlock block = event.getBlock();
            
            if (block.getType() != MCMaterial.CHEST) return;
            
            MCLocation loc = block.getLocation();
            String lockKey = getLockKey(loc);
            // An owner stored under the clicked block's own key is kept, and linked blocks are
            // only consulted while this is still null.
            String ownerUUID = storage.loadString(lockKey);
            
            // 1. Try inheriting lock from a linked chest block
            for (MCLocation linked : block.getLinkedBlocks()) {
                String linkedOwner = storage.loadString(getLockKey(linked));
                // The block's own lock takes priority, and otherwise the first linked block found
                // with an owner wins.
                if (linkedOwner != null && ownerUUID == null) {
                    ownerUUID = linkedOwner;
                }
            }
            
            MCItemStack itemInHand = player.getItemInHand();
            
            // 2. Locking mechanic: hold a Gold Nugget named "Locker"
            if (ownerUUID == null) {
                if (itemInHand != null && itemInHand.getType() == MCMaterial.GOLD_NUGGET) {
                    String displayName = itemInHand.getDisplayName();
                    if (displayName != null && displayName.equalsIgnoreCase("locker")) {
                        // Consume item
                        itemInHand.setAmount(itemInHand.getAmount() - 1);
                        
                        // Lock the chest and all of its linked blocks
                        storage.saveString(lockKey, player.getUniqueId().toString());
                        // Writing the same UUID under each linked key lets later lookups on any
                        // linked block find the owner directly, without going through the
                        // inheritance loop.
                        for (MCLocation linked : block.getLinkedBlocks()) {
                            storage.saveString(getLockKey(linked), player.getUniqueId().toString());
                        }
                        
                        player.sendMessage("§aChest locked successfully!");
                        event.setCancelled(true); // Don't open it immediately after locking
                    }
                }
                return;
            }
            
            // Is Locked
            boolean isOwner = player.getUniqueId().toString().equals(ownerUUID);
            if (isOwner) return; // Allow owner to open
            
            // 3. Admin bypass mechanic
            if (player.hasPermission("chestlocker.admin") || player.hasPermission("minecraft.command.op")) {
                // If the admin holds a Gold Nugget named "unlock" while interacting, notify them and allow it
                if (itemInHand != null && itemInHand.getType() == MCMaterial.GOLD_NUGGET) {
                    String displayName = itemInHand.getDisplayName();
                    if (displayName != null && displayName.equalsIgnoreCase("unlock")) {
                        player.sendMessage("§eAdmin bypass: Opened locked chest.");
                        return; // Give them bypass, do not cancel event!
                    }
                }
            }
            
            // Deny access
            player.sendMessage("§cThis chest is locked!");
            event.setCancelled(true);
        });
        
        // Prevent breaking locked chests
        MCApi.getEventManager().registerBlockBreakEvent(event -> {
            MCBlock block = event.getBlock();
            if (block.getType() != MCMaterial.CHEST) return;
            
            MCLocation loc = block.getLocation();
            String lockKey = getLockKey(loc);
            String ownerUUID = storage.loadString(lockKey);
            
            // Inherit lock from a linked chest block
            for (MCLocation linked : block.getLinkedBlocks()) {
                String linkedOwner = storage.loadString(getLockKey(linked));
                if (linkedOwner != null && ownerUUID == null) {
                    ownerUUID = linkedOwner;
                }
            }
            
            // Blocks with no owner on their own key or any linked key are never cancelled here.
            if (ownerUUID != null) {
                MCPlayer player = event.getPlayer();
                boolean isOwner = player.getUniqueId().toString().equals(ownerUUID);
                boolean isAdminBypass = false;
                
                // Same admin test as the interact handler: a permission plus a gold nugget named
                // "unlock", with the name matched case-insensitively.
                if (player.hasPermission("chestlocker.admin") || player.hasPermission("minecraft.command.op")) {
                    MCItemStack itemInHand = player.getItemInHand();
                    if (itemInHand != null && itemInHand.getType() == MCMaterial.GOLD_NUGGET) {
                        String displayName = itemInHand.getDisplayName();
                        if (displayName != null && displayName.equalsIgnoreCase("unlock")) {
                            isAdminBypass = true;
                        }
                    }
                }
                
                if (!isOwner && !isAdminBypass) {
                    player.sendMessage("§cYou cannot break this locked chest!");
                    event.setCancelled(true);
                } else {
                    // Unlock it when broken
                    storage.saveString(lockKey, null);
                    player.sendMessage("§eLock removed.");
                }
            }
        });

        // Block explosions from destroying locked chests
        MCApi.getEventManager().registerExplosionDetonateEvent(event -> {
            MCApi.log("[ChestLocker] Explosion listener called, affected=" + event.getAffectedBlocks().size());
            java.util.List<MCLocation> affected = event.getAffectedBlocks();
            // Iterate over a copy to avoid ConcurrentModificationException
            for (MCLocation loc : new java.util.ArrayList<>(affected)) {
                String lockKey = getLockKey(loc);
                // Every affected position is looked up, whatever its block type, and any stored
                // owner keeps that position out of the explosion.
                String owner = storage.loadString(lockKey);
                MCApi.log("[ChestLocker] Checking key=" + lockKey + " owner=" + owner);
                if (owner != null) {
                    // The event's list changes here, which is why the loop walks the copy.
                    event.removeAffectedBlock(loc);
                    MCApi.log("[ChestLocker] Removed locked chest from explosion at " + lockKey);
                }
            }
        });

        // Block inventory transfers involving locked containers
        MCApi.getEventManager().registerInventoryTransferEvent(event -> {
            MCLocation loc = event.getContainerLocation();
            String lockKey = getLockKey(loc);
            String owner = storage.loadString(lockKey);
            // Only the container's own position key is checked, and any stored owner cancels the
            // transfer.
            if (owner != null) {
                event.setCancelled(true);
            }
        });
        
        // A chest placed beside a locked chest joins it, so it takes the same lock
        MCApi.getEventManager().registerBlockPlaceEvent(event -> {
            MCBlock block = event.getBlock();
            if (block.getType() != MCMaterial.CHEST) return;
            // Each linked block with an owner writes that owner under the new chest's key, so if
            // several have owners the last one in iteration order wins.
            for (MCLocation linked : block.getLinkedBlocks()) {
                String owner = storage.loadString(getLockKey(linked));
                if (owner != null) storage.saveString(getLockKey(block.getLocation()), owner);
            }
        });

        MCApi.log("[ChestLocker] Initialized!");
    }

    private String getLockKey(MCLocation loc) {
        // Each coordinate is cast to int, which truncates toward zero: world "w" at (10.7, 64.0,
        // -3.2) gives "w:10:64:-3", so every point inside one block maps to the same key.
        return loc.getWorldName() + ":" + (int)loc.getX() + ":" + (int)loc.getY() + ":" + (int)loc.getZ();
    }
}
