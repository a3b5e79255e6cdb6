// Stand-in for the game's draw context (the real renderer is not served here): it records each fill and
// text in screen coordinates, the matrix applied, with its ARGB colour.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class class_332 {
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);
    public final List<String> drawn = new ArrayList<>();

    public Matrix3x2fStack method_51448() { return matrices; }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        drawn.add(String.format(Locale.ROOT, "fill %s %s %08x", at(x1, y1), at(x2, y2), color));
    }

    public void method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        drawn.add(String.format(Locale.ROOT, "text %s %08x %s", at(x, y), color, text));
    }

    private String at(int x, int y) {
        Vector2f p = matrices.transformPosition(x, y, new Vector2f());
        return String.format(Locale.ROOT, "%.1f %.1f", p.x, p.y);
    }
}
