/*
 * Routes events to listeners by exact runtime class. Each register method files a listener under
 * one event class. callEvent runs that class's listeners on the same object in registration order,
 * then returns it so the caller can read what they changed, such as the cancelled flag. A listener
 * filed under a superclass never receives subclass events.
 */
package com.taldalia.corelib.api.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class MCEventManager {
    private final Map<Class<?>, List<Consumer<Object>>> listeners = new HashMap<>();

    public void registerBlockInteractEvent(Consumer<MCBlockInteractEvent> listener) { register(MCBlockInteractEvent.class, listener); }
    public void registerBlockBreakEvent(Consumer<MCBlockBreakEvent> listener) { register(MCBlockBreakEvent.class, listener); }
    public void registerBlockPlaceEvent(Consumer<MCBlockPlaceEvent> listener) { register(MCBlockPlaceEvent.class, listener); }
    public void registerExplosionDetonateEvent(Consumer<MCExplosionDetonateEvent> listener) { register(MCExplosionDetonateEvent.class, listener); }
    public void registerInventoryTransferEvent(Consumer<MCInventoryTransferEvent> listener) { register(MCInventoryTransferEvent.class, listener); }

    @SuppressWarnings("unchecked")
    private <T> void register(Class<T> type, Consumer<T> listener) {
        listeners.computeIfAbsent(type, k -> new ArrayList<>()).add((Consumer<Object>) listener);
    }

    public <T> T callEvent(T event) {
        // A class with no listeners gets an empty list, so the event comes back unchanged.
        for (Consumer<Object> listener : listeners.getOrDefault(event.getClass(), List.of())) listener.accept(event);
        return event;
    }
}
