// Stand-in for the game's key binding (the real game is not served here): pressed state, a count of presses
// not yet taken, and the key map that finds bound bindings by key code.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_304 {
    private static final Map<Integer, List<class_304>> BY_KEY = new HashMap<>();

    public final String name;
    private final int key;
    private boolean pressed;
    private int timesPressed;

    /**
     * The input type and category are dropped here, while the game's binding keeps them.
     */
    public class_304(String name, class_3675.class_307 type, int key, class_11900 category) {
        this.name = name;
        this.key = key;
    }

    /** Takes one press not yet taken. */
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public boolean method_1434() { return pressed; }

    /** Puts the binding in the key map, so that its key reaches it. */
    public static class_304 bind(class_304 binding) {
        BY_KEY.computeIfAbsent(binding.key, k -> new ArrayList<>()).add(binding);
        return binding;
    }

    /** Presses or releases the key: each binding on it; a press also counts once. Returns those bindings. */
    public static List<class_304> setKey(int key, boolean down) {
        List<class_304> bindings = BY_KEY.getOrDefault(key, List.of());
        for (class_304 binding : bindings) {
            binding.pressed = down;
            if (down) binding.timesPressed++;
        }
        return bindings;
    }

    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) { return new class_11900(id); }
    }
}
