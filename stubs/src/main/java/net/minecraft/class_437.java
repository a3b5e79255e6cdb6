// Stand-in for the game's screen (the real game is not served here): the base the mod's screen overrides.
package net.minecraft;

public class class_437 {
    public int field_22789;
    public int field_22790;

    protected class_437(class_2561 title) {}

    /**
     * Draws nothing here, while the game's screen also draws its child widgets.
     */
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {}

    public boolean method_25402(class_11909 click, boolean doubled) { return false; }

    public boolean method_25403(class_11909 click, double deltaX, double deltaY) { return false; }

    public boolean method_25406(class_11909 click) { return false; }

    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    /** Closes this screen: the client shows no screen. */
    public void method_25419() { class_310.method_1551().method_1507(null); }

    /** Whether the screen pauses the game while open. */
    public boolean method_25421() { return true; }
}
