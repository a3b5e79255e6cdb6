package com.jalmetia;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * A transparent full-screen overlay that lets the player drag the HUD to any
 * position on the screen and adjust its scale with the scroll mouse wheel.
 * <p>
 * A <b>live preview</b> is rendered inside the drag target so the player can
 * see exactly how the indicator will look before closing the screen.
 * <p>
 * <b>Drag</b> — click-and-drag on the preview box.<br>
 * <b>Scale</b> — scroll mouse wheel up / down.<br>
 * <b>Close</b> — press ESC.
 *
 * @see ConfigManager
 * @see HudRenderer
 */
public final class DraggableHudScreen extends class_437 {

    private final ConfigManager config;
    private final HudRenderer hudRenderer;

    /** Whether the user is currently dragging the HUD. */
    private boolean dragging = false;
    private int dragOffsetX;
    private int dragOffsetY;

    /* ── Colours ──────────────────────────────────────────────────── */

    private static final int BORDER_COLOR = 0xFF44AAFF;
    private static final int BG_OVERLAY_COLOR = 0x66000000;
    private static final int HINT_COLOR = 0xAAFFFFFF;
    private static final int PREVIEW_BG = 0xCC000000;

    public DraggableHudScreen(ConfigManager config, HudRenderer hudRenderer) {
        super(class_2561.method_43470("Jump Reset HUD Config"));
        this.config = config;
        this.hudRenderer = hudRenderer;
    }

    // ── Rendering ────────────────────────────────────────────────────────

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // Subtle dark overlay so the player knows the screen is interactive
        ctx.method_25294(0, 0, this.field_22789, this.field_22790, BG_OVERLAY_COLOR);

        class_310 mc = class_310.method_1551();
        class_327 tr = mc.field_1772;
        float scale = config.getScale();

        /* ── Live preview inside the drag target ──────────────── */
        int boxW = hudRenderer.getBoxWidth(tr);
        int boxH = hudRenderer.getBoxHeight(tr);

        // Apply the same scale as the in-game HUD so the preview matches
        int scaledW = (int) (boxW * scale);
        int scaledH = (int) (boxH * scale);

        int hx = config.getHudX();
        int hy = config.getHudY();

        // Inside this push/pop pair, coordinates are unscaled box coordinates with the origin at
        // the HUD position. The pop must come before the border, which is drawn in screen
        // coordinates.
        ctx.method_51448().pushMatrix();
        ctx.method_51448().translate(hx, hy);
        ctx.method_51448().scale(scale, scale);

        // Background matching the in-game HUD style
        ctx.method_25294(0, 0, boxW, boxH, PREVIEW_BG);

        // Layout constants (unscaled; the matrix applies the scale)
        int lineH = tr.field_2000;                // font line height

        int y = HudRenderer.PADDING;

        // Title "Jump Reset"
        drawCentered(ctx, tr, "Jump Reset", boxW, y, HudRenderer.TITLE_COLOR);
        y += lineH + HudRenderer.LINE_SPACING;

        // Example category + colour
        if (config.isShowCategory()) {
            // Sample text and colour are fixed. The colour equals TimingResult's "Perfect" colour.
            drawCentered(ctx, tr, "Perfect", boxW, y, 0xFF00FF88);
            y += lineH + HudRenderer.LINE_SPACING;
        }

        // Example ms
        if (config.isShowMilliseconds()) {
            drawCentered(ctx, tr, "+3 ms", boxW, y, 0xFF00FF88);
        }

        ctx.method_51448().popMatrix();

        /* ── Drag border around the preview ───────────────────── */
        // Top
        ctx.method_25294(hx - 1, hy - 1, hx + scaledW + 1, hy, BORDER_COLOR);
        // Bottom
        ctx.method_25294(hx - 1, hy + scaledH, hx + scaledW + 1, hy + scaledH + 1, BORDER_COLOR);
        // Left
        ctx.method_25294(hx - 1, hy - 1, hx, hy + scaledH + 1, BORDER_COLOR);
        // Right
        ctx.method_25294(hx + scaledW, hy - 1, hx + scaledW + 1, hy + scaledH + 1, BORDER_COLOR);

        /* ── Hint text at the bottom ──────────────────────────── */
        String hint = "Drag to reposition  •  Scroll to scale  •  ESC to close";
        int hintW = tr.method_1727(hint);
        // The hint sits 20 px above the bottom edge and the scale line 34 px above it, so they do
        // not overlap.
        ctx.method_25303(tr, hint, (this.field_22789 - hintW) / 2, this.field_22790 - 20, HINT_COLOR);

        String scaleText = String.format("Scale: %.1fx", config.getScale());
        int scaleW = tr.method_1727(scaleText);
        ctx.method_25303(tr, scaleText, (this.field_22789 - scaleW) / 2, this.field_22790 - 34, HINT_COLOR);

        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    // ── Mouse Interaction ────────────────────────────────────────────────

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();

        // Only button 0 can start a drag; other buttons go to the superclass.
        if (click.method_74245() == 0) {
            float scale = config.getScale();
            class_327 tr = class_310.method_1551().field_1772;

            int hx = config.getHudX();
            int hy = config.getHudY();
            int w = (int) (hudRenderer.getBoxWidth(tr) * scale);
            int h = (int) (hudRenderer.getBoxHeight(tr) * scale);

            // Bounds are inclusive on all four sides.
            if (mouseX >= hx && mouseX <= hx + w && mouseY >= hy && mouseY <= hy + h) {
                dragging = true;
                // The offset keeps the grab point under the cursor. Example: HUD at (30,30)
                // clicked at (50,40) gives offset (20,10); dragging the cursor to (100,80) then
                // places the HUD at (80,70).
                dragOffsetX = (int) mouseX - hx;
                dragOffsetY = (int) mouseY - hy;
                return true;
            }
        }
        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        if (dragging && click.method_74245() == 0) {
            double mouseX = click.comp_4798();
            double mouseY = click.comp_4799();

            // Only the left and top edges are clamped to 0; the right and bottom edges are not
            // bounded here.
            int newX = Math.max(0, (int) mouseX - dragOffsetX);
            int newY = Math.max(0, (int) mouseY - dragOffsetY);

            config.setHudX(newX);
            config.setHudY(newY);
            return true;
        }
        return super.method_25403(click, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        // Releasing button 0 ends the drag wherever the cursor is.
        if (click.method_74245() == 0) {
            dragging = false;
        }
        return super.method_25406(click);
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Each unit of vertical scroll changes the scale by 0.1. Example: 1.0 plus one notch up
        // gives 1.1. The result is clamped to the same 0.5–3.0 range as setScale.
        float newScale = config.getScale() + (float) verticalAmount * 0.1f;
        newScale = Math.max(0.5f, Math.min(3.0f, newScale));
        config.setScale(newScale);
        return true;
    }

    // ── Screen Lifecycle ─────────────────────────────────────────────────

    @Override
    public void method_25419() {
        // Dragging and scrolling change the config only in memory. This is the only place the
        // screen persists them.
        config.save();
        super.method_25419();
    }

    public boolean method_25421() {
        return false;
    }

    // ── Helpers ──────────────────────────────────────────────────────────

    private void drawCentered(class_332 ctx, class_327 tr, String text, int containerW, int y, int color) {
        int x = (containerW - tr.method_1727(text)) / 2;
        ctx.method_25303(tr, text, x, y, color);
    }
}
