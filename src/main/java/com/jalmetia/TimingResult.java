package com.jalmetia;

/**
 * Classifies the delay between a knockback and a jump press into a
 * human‑readable timing category. Each category also carries a
 * colour used by the HUD renderer.
 *
 * <p>Threshold values are configurable via {@link ConfigManager}.
 *
 * @see ConfigManager
 */
public final class TimingResult {

    private final long deltaMs;
    private final String category;
    private final int color;

    /**
     * Creates a new result with the given delta, label, and colour.
     *
     * @param deltaMs  the measured delay in milliseconds
     * @param category a short label (e.g. "Perfect", "Good", "Miss")
     * @param color    ARGB colour for HUD display
     */
    public TimingResult(long deltaMs, String category, int color) {
        // All fields are final, so a result can be shared between the tick thread and the HUD
        // without copying.
        this.deltaMs = deltaMs;
        this.category = category;
        this.color = color;
    }

    /**
     * Classifies a delta into a {@link TimingResult} using the thresholds
     * stored in the given {@link ConfigManager}.
     *
     * @param deltaMs delay in milliseconds between knockback and jump
     * @param config  config with current threshold values
     * @return a classified timing result with appropriate colour
     */
    public static TimingResult classify(long deltaMs, ConfigManager config) {
        // Checks run from tightest to loosest with <=, and the first match wins, which relies on
        // the thresholds being non-decreasing. With the defaults 10/25/50: 10 → Perfect, 11 →
        // Good, 26 → Close, 51 → Miss.
        if (deltaMs <= config.getPerfectThreshold()) {
            // This colour is also hard-coded in the DraggableHudScreen preview; change both
            // together.
            return new TimingResult(deltaMs, "Perfect", 0xFF00FF88);
        } else if (deltaMs <= config.getGoodThreshold()) {
            return new TimingResult(deltaMs, "Good", 0xFFFFD700);
        } else if (deltaMs <= config.getCloseThreshold()) {
            return new TimingResult(deltaMs, "Close", 0xFFFF8C00);
        } else {
            return new TimingResult(deltaMs, "Miss", 0xFFFF4444);
        }
    }

    /** @return the measured delay in milliseconds */
    public long getDeltaMs() { return deltaMs; }

    /** @return the category label ("Perfect", "Good", etc.) */
    public String getCategory() { return category; }

    /** @return the ARGB colour used for HUD display */
    public int getColor() { return color; }
}
