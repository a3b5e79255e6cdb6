package com.jalmetia;

/**
 * Tracks the most recent incoming knockback event.
 * <p>
 * Stores the {@link System#nanoTime()} of the last knockback so downstream
 * systems (e.g. {@link JumpTracker}) can measure jump-reset timing deltas.
 */
public final class KnockbackTracker {

    private KnockbackTracker() {} // static-only utility class

    /**
     * Maximum age (in nanoseconds) after which a knockback event is considered
     * stale and no longer usable for timing: 2 seconds.
     */
    private static final long STALE_THRESHOLD_NS = 2_000_000_000L;

    /**
     * Nanosecond timestamp (from {@link System#nanoTime()}) of the last
     * detected knockback. {@code volatile} so writes from another thread are
     * visible to the client tick.
     */
    private static volatile long lastKnockbackTime = 0L;
 
    /**
     * Records a knockback applied to the local player by capturing the
     * current nanoTime.
     */
    public static void onKnockback() {
        // Overwrites the previous timestamp; only the latest knockback is ever measured against.
        lastKnockbackTime = System.nanoTime();
    }

    /**
     * Returns the nanosecond timestamp of the last known knockback.
     *
     * @return {@link System#nanoTime()} value, or 0 if no knockback recorded yet
     */
    public static long getLastKnockbackTime() {
        return lastKnockbackTime;
    }

    /**
     * Checks whether a knockback event has occurred recently enough for
     * timing to be meaningful.
     *
     * @return {@code true} if a knockback arrived within the last 2 seconds
     */
    public static boolean hasRecentKnockback() {
        // nanoTime values must be compared by difference, not by absolute value.
        long elapsed = System.nanoTime() - lastKnockbackTime;
        // 0 means no knockback has been recorded yet. A negative elapsed value is rejected.
        // Anything 2 s old or older is stale.
        return lastKnockbackTime != 0 && elapsed >= 0 && elapsed < STALE_THRESHOLD_NS;
    }
}
