// Stand-in for the game's input utilities (the real game is not served here): the key input type.
package net.minecraft;

public class class_3675 {
    public enum class_307 { field_1668 }
}
