package com.jalmetia;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/**
 * Renders the Jump Reset Indicator HUD using Fabric's {@link HudRenderCallback}.
 * <p>
 * Displays a small, semi-transparent panel that shows:
 * <ul>
 *   <li><b>Jump Reset</b> — a static title (gray)</li>
 *   <li>timing category (e.g. <em>Perfect</em>, <em>Good</em>, <em>Close</em>, <em>Miss</em>)</li>
 *   <li>the measured delta in milliseconds</li>
 * </ul>
 * The category and delta lines are colour-coded via {@link TimingResult}, and the
 * panel fades out automatically after a fixed duration.
 *
 * @see TimingResult
 * @see HudRenderCallback
 */
public final class HudRenderer {

    /** Duration the result is visible on-screen (ms). */
    private static final long DISPLAY_DURATION_MS = 4_000L;
    /** Fade-out begins once the result is this many ms old. */
    private static final long FADE_START_MS = 3_000L;

    /** Colour for the "Jump Reset" title (gray). */
    static final int TITLE_COLOR = 0xFFCCCCCC;
    /** Semi-transparent background (ARGB). */
    private static final int BG_COLOR = 0xAA000000;
    /** Padding around the text block (in unscaled pixels). */
    static final int PADDING = 6;
    /** Vertical spacing between lines (in unscaled pixels). */
    static final int LINE_SPACING = 2;

    private final ConfigManager config;
    private volatile TimingResult currentResult;
    private volatile long resultSetTime;

    /**
     * Creates the renderer; call {@link #register()} to hook it into the HUD.
     *
     * @param config configuration holder supplying position, scale and visibility
     */
    public HudRenderer(ConfigManager config) {
        this.config = config;
    }

    /** Registers this renderer with Fabric's HUD callback system. */
    public void register() {
        // The renderer is registered once; calling register() again would draw the HUD twice per
        // frame.
        HudRenderCallback.EVENT.register(this::render);
    }

    /**
     * Updates the HUD with a new timing result.
     *
     * @param result the freshly classified result
     */
    public void setResult(TimingResult result) {
        this.currentResult = result;
        this.resultSetTime = System.currentTimeMillis();
    }

    /**
     * @return the most recent result, or {@code null} if none yet.
     */
    public TimingResult getCurrentResult() {
        return currentResult;
    }

    /**
     * Core rendering callback invoked by Fabric each HUD frame.
     * Draws the HUD block with config-controlled position, scale and
     * visible lines, and a smooth fade-out near the end of its lifetime.
     */
    private void render(class_332 ctx, class_9779 tickCounter) {
        if (!config.isHudEnabled()) return;

        // The field is read once into a local, so the null check and all later uses see the same
        // result even if setResult runs meanwhile.
        TimingResult result = currentResult;
        if (result == null) return;

        long now = System.currentTimeMillis();
        long elapsed = now - resultSetTime;
        // A result older than 4000 ms is hidden but kept, so getCurrentResult still returns it.
        if (elapsed > DISPLAY_DURATION_MS) return;

        // Calculate fade alpha
        float alpha = 1.0f;
        if (elapsed > FADE_START_MS) {
            // The fade is linear over the last 1000 ms. Example: at 3500 ms elapsed, alpha = 1 −
            // 500/1000 = 0.5.
            alpha = 1.0f - (float) (elapsed - FADE_START_MS) / (DISPLAY_DURATION_MS - FADE_START_MS);
        }

        class_310 mc = class_310.method_1551();
        class_327 textRenderer = mc.field_1772;
        float scale = config.getScale();
        
        String titleText = "Jump Reset";
        String categoryText = result.getCategory();
        String msText = "+" + result.getDeltaMs() + " ms";

        // Determine max width of the three lines
        int titleWidth = textRenderer.method_1727(titleText);
        int categoryWidth = config.isShowCategory() ? textRenderer.method_1727(categoryText) : 0;
        int msWidth = config.isShowMilliseconds() ? textRenderer.method_1727(msText) : 0;
        int maxTextWidth = titleWidth;
        if (config.isShowCategory()) maxTextWidth = Math.max(maxTextWidth, categoryWidth);
        if (config.isShowMilliseconds()) maxTextWidth = Math.max(maxTextWidth, msWidth);
        
        int lineHeight = textRenderer.field_2000;
        int lines = 1; // title
        if (config.isShowCategory()) lines++;
        if (config.isShowMilliseconds()) lines++;
        
        int boxWidth = maxTextWidth + PADDING * 2;
        // Example with a 9 px line height and all three lines shown: 3·9 + 2·2 + 2·6 = 43 px. The
        // formula must stay equal to the one in getBoxHeight.
        int boxHeight = lines * lineHeight + (lines - 1) * LINE_SPACING + PADDING * 2;

        // Draw background
        ctx.method_51448().pushMatrix();
        ctx.method_51448().translate(config.getHudX(), config.getHudY());
        ctx.method_51448().scale(scale, scale);

        // Background with fade
        int bgAlpha = (int) (alpha * 0xAA);
        int bgColor = bgAlpha << 24;
        ctx.method_25294(0, 0, boxWidth, boxHeight, bgColor);

        // Draw texts
        int y = PADDING;

        // "Jump Reset" — always gray with fade
        drawCenteredText(ctx, textRenderer, titleText, boxWidth, y, applyAlpha(TITLE_COLOR, alpha));
        y += lineHeight + LINE_SPACING;

        // Category — colored by timing
        if (config.isShowCategory()) {
            drawCenteredText(ctx, textRenderer, categoryText, boxWidth, y, applyAlpha(result.getColor(), alpha));
            y += lineHeight + LINE_SPACING;
        }

        // Milliseconds — colored by timing
        if (config.isShowMilliseconds()) {
            drawCenteredText(ctx, textRenderer, msText, boxWidth, y, applyAlpha(result.getColor(), alpha));
        }

        ctx.method_51448().popMatrix();
    }

    /**
     * Draws text centered horizontally within the given container width.
     */
    private void drawCenteredText(class_332 ctx, class_327 tr, String text,
                                  int containerWidth, int y, int color) {
        int x = (containerWidth - tr.method_1727(text)) / 2;
        ctx.method_25303(tr, text, x, y, color);
    }

    /** Applies a fade alpha to an ARGB colour. */
    private static int applyAlpha(int color, float alpha) {
        // The colour's own alpha is scaled, not replaced. Example: 0xFF at 0.5 gives 127. The mask
        // keeps the shift from spilling into the RGB bits.
        int originalAlpha = (color >> 24) & 0xFF;
        int newAlpha = ((int) (originalAlpha * alpha)) & 0xFF;
        return (newAlpha << 24) | (color & 0x00FFFFFF);
    }

    /**
     * Returns the current HUD width (unscaled) for drag-bounds checking.
     */
    public int getBoxWidth(class_327 tr) {
        String titleText = "Jump Reset";
        // Before any result exists, the category width comes from "Perfect". The ms line always
        // uses a fixed two-digit sample, so this width can differ from the live box when the delta
        // has more or fewer digits.
        String categoryText = currentResult != null ? currentResult.getCategory() : "Perfect";
        String msText = "+00 ms";

        int maxW = tr.method_1727(titleText);
        if (config.isShowCategory()) maxW = Math.max(maxW, tr.method_1727(categoryText));
        if (config.isShowMilliseconds()) maxW = Math.max(maxW, tr.method_1727(msText));
        return maxW + PADDING * 2;
    }

    /**
     * Returns the current HUD height (unscaled) for drag-bounds checking.
     */
    public int getBoxHeight(class_327 tr) {
        int lineHeight = tr.field_2000;
        int lines = 1;
        if (config.isShowCategory()) lines++;
        if (config.isShowMilliseconds()) lines++;
        return lines * lineHeight + (lines - 1) * LINE_SPACING + PADDING * 2;
    }
}
