/*
 * Describes a block by material, position and the positions of blocks linked to it.
 */
package com.taldalia.corelib.api.block;

import com.taldalia.corelib.api.MCMaterial;
import com.taldalia.corelib.api.location.MCLocation;
import java.util.List;

public interface MCBlock {
    MCMaterial getType();
    MCLocation getLocation();
    List<MCLocation> getLinkedBlocks();
}
