// Stand-in for the game's client player (the real game is not served here).
package net.minecraft;

public class class_746 {
    private final int id;
    public boolean onGround = true;

    public class_746(int id) { this.id = id; }

    public boolean method_24828() { return onGround; }

    public int method_5628() { return id; }
}
