/*
 * Holds one event manager shared by the whole process, and prints log messages to standard output.
 */
package com.taldalia.corelib.api;

import com.taldalia.corelib.api.event.MCEventManager;

public final class MCApi {
    private static final MCEventManager EVENT_MANAGER = new MCEventManager();

    public static void log(String message) { System.out.println(message); }
    public static MCEventManager getEventManager() { return EVENT_MANAGER; }
}
