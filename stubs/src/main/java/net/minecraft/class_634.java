// Stand-in for the game's network handler (the real game is not served here): the velocity packet's method,
// with the head injections that the start applies from the mods' mixin configs. As in the game, a packet that
// arrives on the network thread is handed to the main thread and handled there again.
package net.minecraft;

import standin.Mixins;

public class class_634 {
    /**
     * Sets no velocity, unlike the game's handler.
     */
    public void method_11132(class_2743 packet) {
        Mixins.head(this, "method_11132", packet);
        class_310 client = class_310.method_1551();
        if (!client.method_18854()) client.execute(() -> method_11132(packet));
    }
}
