// Stand-in for the mod loader's entrypoint interface, whose artifact is not served here.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
