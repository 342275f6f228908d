/*
 * Immutable world name and coordinates. Without equals or hashCode, two locations with equal
 * values stay distinct in lists and maps.
 */
package com.taldalia.corelib.api.location;

public class MCLocation {
    private final String worldName;
    private final double x, y, z;

    public MCLocation(String worldName, double x, double y, double z) {
        this.worldName = worldName;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public String getWorldName() { return worldName; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
}
