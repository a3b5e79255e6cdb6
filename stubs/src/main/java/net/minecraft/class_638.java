// Stand-in for the game's client world (the real game is not served here).
package net.minecraft;

public class class_638 {
}
