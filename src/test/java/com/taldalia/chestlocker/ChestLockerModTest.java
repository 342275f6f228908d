/*
 * Loads the chest-locking mod as the loader would and fires events at it through the shared
 * manager. Each outcome is checked by whether the event came back cancelled and by the owner
 * stored under keys like w:0:64:-3. Each test uses its own x values, so all tests share one
 * storage file and one loaded mod.
 */
package com.taldalia.chestlocker;

import static org.junit.Assert.*;

import com.taldalia.corelib.api.MCApi;
import com.taldalia.corelib.api.MCMaterial;
import com.taldalia.corelib.api.event.*;
import com.taldalia.corelib.api.item.MCItemStack;
import com.taldalia.corelib.api.location.MCLocation;
import com.taldalia.corelib.impl.MCStorageImpl;
import java.io.File;
import java.util.*;
import org.junit.*;
import standin.GameServer;
import standin.GameServer.Block;
import standin.GameServer.Player;

public class ChestLockerModTest {
    private static final File FILE = new File("chestlocker.properties");
    /**
     * Players are told apart by a UUID made from the name, so any Player named Owner counts as
     * this owner whatever it holds.
     */
    private static final Player OWNER = new Player("Owner", null), STRANGER = new Player("Stranger", null);
    private static final Player ADMIN = new Player("Admin", nugget("unlock"), "chestlocker.admin");

    @BeforeClass
    public static void loadMod() throws Exception {
        // The file goes before the mod loads, because MCStorageImpl reads it only on construction
        // and would otherwise pick up old locks.
        FILE.delete();
        GameServer.loadMods();
    }

    @AfterClass
    public static void removeFile() { FILE.delete(); }

    private static MCItemStack nugget(String name) { return new MCItemStack(MCMaterial.GOLD_NUGGET, name, 3); }
    private static MCLocation at(int x) { return new MCLocation("w", x, 64, -3); }
    private static Block half(int x, int other) { return new Block(MCMaterial.CHEST, at(x), at(other)); }
    /**
     * Returns the owner UUID stored for x, or null when that position is unlocked.
     */
    private static String owner(int x) { return ChestLockerMod.storage.loadString("w:" + x + ":64:-3"); }
    private static <T> T call(T event) { return MCApi.getEventManager().callEvent(event); }
    private static boolean open(Player p, Block b) { return call(new MCBlockInteractEvent(p, b)).isCancelled(); }
    private static boolean breaks(Player p, Block b) { return call(new MCBlockBreakEvent(p, b)).isCancelled(); }

    /**
     * Locks the chest at x and its linked half x+1: a nugget named LOCKER makes the interaction
     * come back cancelled, and the stack drops from 3 to 2.
     */
    private static void lock(int x) {
        MCItemStack locker = nugget("LOCKER");
        assertTrue(open(new Player("Owner", locker), half(x, x + 1)));
        assertEquals(2, locker.getAmount());
    }

    @Test
    public void lockingLocksBothHalvesWithOneNamedNugget() {
        lock(0);
        assertEquals(OWNER.getUniqueId().toString(), owner(0));
        // A wrongly named nugget, an unnamed nugget and an empty hand each leave the interaction
        // allowed and store nothing.
        for (MCItemStack hand : new MCItemStack[] {nugget("Lockers"), nugget(null), null}) {
            assertFalse(open(new Player("Other", hand), half(10, 11)));
        }
        assertFalse(open(new Player("Other", nugget("Locker")), new Block(MCMaterial.GOLD_NUGGET, at(10))));
        assertNull(owner(10));
    }

    @Test
    public void onlyTheOwnerOpensEitherHalf() {
        lock(20);
        // Half 21 links back to 20, and the owner passes while a stranger is refused, so one lock
        // covers both halves.
        assertFalse(open(OWNER, half(21, 20)));
        assertTrue(open(STRANGER, half(21, 20)));
    }

    @Test
    public void adminBypassNeedsTheUnlockNugget() {
        lock(30);
        // Only the admin permission together with a nugget named unlock gets past the lock.
        assertFalse(open(ADMIN, half(31, 30)));
        assertTrue(open(new Player("Admin", nugget("Locker"), "minecraft.command.op"), half(30, 31)));
    }

    @Test
    public void breakingIsRefusedToStrangersAndUnlocksTheBrokenHalf() {
        lock(40);
        // The owner breaking half 41 clears the key for 41 only, so 40 stays locked.
        assertTrue(breaks(STRANGER, half(40, 41)));
        assertFalse(breaks(OWNER, half(41, 40)));
        assertNotNull(owner(40));
        assertNull(owner(41));
        lock(50);
        assertFalse(breaks(ADMIN, half(50, 51)));
        assertNull(owner(50));
    }

    @Test
    public void explosionsSpareLockedChests() {
        lock(60);
        // Placing 59 beside the locked 60 must lock 59 too, since the explosion below spares 59,
        // 60 and 61 and leaves only the unlocked 62.
        call(new MCBlockPlaceEvent(STRANGER, half(59, 60)));
        List<MCLocation> affected = new ArrayList<>(List.of(at(59), at(60), at(61), at(62)));
        call(new MCExplosionDetonateEvent(affected));
        assertEquals(1, affected.size());
        assertEquals(62, affected.get(0).getX(), 0);
    }

    @Test
    public void hoppersAreRefusedOnLockedContainers() {
        lock(70);
        // 69 is locked by placement and 71 is the linked half of 70, so transfers there are
        // refused while 72 is free.
        call(new MCBlockPlaceEvent(STRANGER, half(69, 70)));
        assertTrue(call(new MCInventoryTransferEvent(at(69))).isCancelled());
        assertTrue(call(new MCInventoryTransferEvent(at(71))).isCancelled());
        assertFalse(call(new MCInventoryTransferEvent(at(72))).isCancelled());
    }

    @Test
    public void locksSurviveARestart() {
        lock(80);
        // A fresh MCStorageImpl rereads the file, proving that locking wrote to disk and that the
        // break removed the key there.
        assertEquals(OWNER.getUniqueId().toString(), new MCStorageImpl("chestlocker").loadString("w:81:64:-3"));
        breaks(OWNER, half(81, 80));
        assertNull(new MCStorageImpl("chestlocker").loadString("w:81:64:-3"));
    }
}
