// Stand-in for the game server and its mod loader: loads the mod as the loader would and plays the game's part.
package standin;

import com.taldalia.corelib.api.MCApi;
import com.taldalia.corelib.api.MCMaterial;
import com.taldalia.corelib.api.block.MCBlock;
import com.taldalia.corelib.api.entity.MCPlayer;
import com.taldalia.corelib.api.event.*;
import com.taldalia.corelib.api.item.MCItemStack;
import com.taldalia.corelib.api.location.MCLocation;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.*;
import net.fabricmc.api.ModInitializer;

public class GameServer {
    public record Player(String name, MCItemStack hand, Set<String> permissions) implements MCPlayer {
        public Player(String name, MCItemStack hand, String... permissions) { this(name, hand, Set.of(permissions)); }

        /**
         * Here the UUID comes from the name alone, so two Players with one name are one player;
         * the game uses the account's id.
         */
        public UUID getUniqueId() { return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)); }
        public MCItemStack getItemInHand() { return hand; }
        public boolean hasPermission(String permission) { return permissions.contains(permission); }
        public void sendMessage(String message) { System.out.println("[to " + name + "] " + message); }
    }

    public record Block(MCMaterial type, MCLocation location, List<MCLocation> linked) implements MCBlock {
        public Block(MCMaterial type, MCLocation location, MCLocation... linked) { this(type, location, List.of(linked)); }

        public MCMaterial getType() { return type; }
        public MCLocation getLocation() { return location; }
        public List<MCLocation> getLinkedBlocks() { return linked; }
    }

    public static void loadMods() throws Exception {
        String json;
        try (InputStream in = GameServer.class.getResourceAsStream("/fabric.mod.json")) {
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Only the main entrypoint list is read, and each quoted string in it is taken as a class
        // to create and initialise in turn. Fabric also has other entrypoint kinds and resolves
        // dependencies first.
        Matcher main = Pattern.compile("\"main\"\\s*:\\s*\\[([^\\]]*)]").matcher(json);
        main.find();
        Matcher name = Pattern.compile("\"([^\"]+)\"").matcher(main.group(1));
        while (name.find()) {
            ((ModInitializer) Class.forName(name.group(1)).getDeclaredConstructor().newInstance()).onInitialize();
        }
    }

    public static void main(String[] args) throws Exception {
        loadMods();
        MCLocation left = new MCLocation("world", 10, 64, 10), right = new MCLocation("world", 11, 64, 10);
        Block chest = new Block(MCMaterial.CHEST, left, right), otherHalf = new Block(MCMaterial.CHEST, right, left);
        MCItemStack locker = new MCItemStack(MCMaterial.GOLD_NUGGET, "Locker", 2);
        Player alice = new Player("Alice", locker), bob = new Player("Bob", null);
        Player admin = new Player("Admin", new MCItemStack(MCMaterial.GOLD_NUGGET, "unlock", 1), "chestlocker.admin");
        List<MCLocation> blast = new ArrayList<>(List.of(left, right, new MCLocation("world", 12, 64, 10)));

        say("Alice locks it with a nugget named Locker", new MCBlockInteractEvent(alice, chest));
        System.out.println("  nuggets left " + locker.getAmount());
        say("Bob opens the other half", new MCBlockInteractEvent(bob, otherHalf));
        say("Admin opens it holding a nugget named unlock", new MCBlockInteractEvent(admin, chest));
        say("Bob breaks it", new MCBlockBreakEvent(bob, chest));
        MCApi.getEventManager().callEvent(new MCExplosionDetonateEvent(blast));
        System.out.println("An explosion over both halves and a plain block: blocks left to destroy " + blast.size());
        say("A hopper pulls from it", new MCInventoryTransferEvent(left));
        say("Alice breaks it", new MCBlockBreakEvent(alice, chest));
    }

    private static void say(String move, MCCancellableEvent event) {
        System.out.println(move + ": " + (MCApi.getEventManager().callEvent(event).isCancelled() ? "cancelled" : "allowed"));
    }
}
