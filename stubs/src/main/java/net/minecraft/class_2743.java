// Stand-in for the game's entity velocity packet (the real game is not served here): the entity it is for.
package net.minecraft;

public record class_2743(int entityId) {
    /**
     * Carries no velocity, unlike the game's packet, which holds it as well.
     */
    public int method_11818() { return entityId; }
}
