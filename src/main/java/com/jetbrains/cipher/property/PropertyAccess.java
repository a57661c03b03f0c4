package com.jetbrains.cipher.property;

/**
 * Owner of the two privileged property lookups PropertyLookupA and PropertyLookupB: a plain
 * stand-in of the hidden-strings machinery.
 */
public class PropertyAccess {

    /**
     * Holds no state, and the constructor does nothing.
     */
    public PropertyAccess() {
    }
}
