/*
 * Lists the only two materials this API knows.
 */
package com.taldalia.corelib.api;

public enum MCMaterial { CHEST, GOLD_NUGGET }
