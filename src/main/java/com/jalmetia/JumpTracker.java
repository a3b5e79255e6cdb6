package com.jalmetia;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_310;

/**
 * Detects jump timing relative to {@link KnockbackTracker knockback events}.
 * <p>
 * <strong>Jump-reset pattern:</strong>
 * A jump-reset works when you are on the ground, get hit, and press spacebar
 * shortly after. Pressing spacebar on the ground applies an upward velocity,
 * which interrupts and reduces the knockback, thereby preventing extra displacement.
 * <p>
 * Therefore, this tracker fires when:
 * <ol>
 *   <li>The player was on the ground on the previous tick.</li>
 *   <li>Spacebar is pressed (rising edge).</li>
 *   <li>A recent knockback event occurred.</li>
 * </ol>
 * The delta is measured from the knockback event to the spacebar press.
 *
 * @see KnockbackTracker
 */
public final class JumpTracker {

    private final ConfigManager config;
    private final HudRenderer hudRenderer;

    private boolean wasOnGround = false;
    private boolean wasJumpPressed = false;

    /**
     * Creates the tracker and connects it to config and HUD.
     *
     * @param config      provider of timing thresholds
     * @param hudRenderer receives the result for HUD display
     */
    public JumpTracker(ConfigManager config, HudRenderer hudRenderer) {
        this.config = config;
        this.hudRenderer = hudRenderer;
    }

    /** Registers the per-tick callback for detecting jumps. */
    public void register() {
        ClientTickEvents.END_CLIENT_TICK.register(this::onTick);
    }

    /**
     * Called once per game tick at the end of the client tick.
     * Detects spacebar presses while the player is on the ground and
     * compares them to the last knockback timestamp.
     */
    private void onTick(class_310 client) {
        // Both flags are cleared while either is null. With wasOnGround false, the first tick
        // after they return can never count a press.
        if (client.field_1724 == null || client.field_1687 == null) {
            wasOnGround = false;
            wasJumpPressed = false;
            return;
        }

        boolean jumpPressed = client.field_1690.field_1903.method_1434();
        boolean onGround = client.field_1724.method_24828();

        // Detect a new jump press (rising edge) while on the ground
        if (jumpPressed && !wasJumpPressed && wasOnGround) {
            onJumpDetected();
        }

        // Update state for next tick
        wasOnGround = onGround;
        wasJumpPressed = jumpPressed;
    }

    /**
     * Called when a jump is detected on the ground. If a knockback was
     * recent, calculates the delta and pushes the result to the HUD.
     */
    private void onJumpDetected() {
        // Without a knockback in the last 2 s, the jump is ignored and the HUD keeps its previous
        // result.
        if (!KnockbackTracker.hasRecentKnockback()) return;

        // Calculate delta in milliseconds
        long jumpTime = System.nanoTime();
        long lastKnockback = KnockbackTracker.getLastKnockbackTime();
        // Both timestamps come from System.nanoTime, so their difference is meaningful. Integer
        // division truncates: 25_900_000 ns gives 25 ms.
        long deltaMs = (jumpTime - lastKnockback) / 1_000_000L;

        // Classify and send to HUD
        TimingResult result = TimingResult.classify(deltaMs, config);
        hudRenderer.setResult(result);
    }
}
