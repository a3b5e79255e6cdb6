// Stand-in for Fabric API's key binding helper (Fabric API is not served here).
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    /**
     * Registers duplicates silently, unlike Fabric API, which throws on a binding or name
     * registered twice.
     */
    public static class_304 registerKeyBinding(class_304 keyBinding) { return class_304.bind(keyBinding); }
}
