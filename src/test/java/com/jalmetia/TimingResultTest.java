/*
 * Checks TimingResult.classify on both sides of each default threshold (10, 25 and 50 ms) for the
 * category, the colour and the delta it carries.
 */
package com.jalmetia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class TimingResultTest {
    @Test
    void classifyGradesEachThresholdEdgeWithItsColour() {
        ConfigManager defaults = new ConfigManager();
        // Each row is a delta, a category and an ARGB colour; for example, 11 ms is one past
        // Perfect's 10 and grades Good.
        Object[][] cases = {{10, "Perfect", 0xFF00FF88}, {11, "Good", 0xFFFFD700}, {25, "Good", 0xFFFFD700},
                {26, "Close", 0xFFFF8C00}, {50, "Close", 0xFFFF8C00}, {51, "Miss", 0xFFFF4444}};
        for (Object[] c : cases) {
            TimingResult result = TimingResult.classify((int) c[0], defaults);
            assertEquals(c[1], result.getCategory(), "at " + c[0] + " ms");
            assertEquals(c[2], result.getColor(), "at " + c[0] + " ms");
            assertEquals((int) c[0], result.getDeltaMs());
        }
    }
}
