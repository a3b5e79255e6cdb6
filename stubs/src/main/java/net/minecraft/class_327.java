// Stand-in for the game's text renderer (the real game is not served here): 6 px a character, 9 px a line.
package net.minecraft;

public class class_327 {
    public final int field_2000 = 9;

    /**
     * Every character is 6 px wide here, while the game's widths vary by glyph.
     */
    public int method_1727(String text) { return text.length() * 6; }
}
