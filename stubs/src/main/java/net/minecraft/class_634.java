// Stand-in for the game's network handler (the real game is not served here): the velocity packet's method,
// with the head injections that the start applies from the mods' mixin configs.
package net.minecraft;

import standin.Mixins;

public class class_634 {
    public void method_11132(class_2743 packet) {
        Mixins.head(this, "method_11132", packet);
    }
}
