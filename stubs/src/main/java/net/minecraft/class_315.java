// Stand-in for the game's options (the real game is not served here): the jump key on space.
package net.minecraft;

public class class_315 {
    public final class_304 field_1903 = class_304.bind(new class_304("key.jump", class_3675.class_307.field_1668, 32,
            class_304.class_11900.method_74698(class_2960.method_60655("minecraft", "movement"))));
}
