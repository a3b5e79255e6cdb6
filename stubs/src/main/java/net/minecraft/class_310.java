// Stand-in for the game's client (the real game is not served here): only what the mod and the start use.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class class_310 {
    /** Size of the scaled window that screens are laid out in. */
    public static final int WIDTH = 427, HEIGHT = 240;
    private static class_310 instance;

    /** The player, on the ground in the world. */
    public class_746 field_1724 = new class_746(1);
    public class_638 field_1687 = new class_638();
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    /** The open screen, or null. */
    public class_437 field_1755;
    /** The main thread, the one that created the client, and the tasks handed to it. */
    private final Thread thread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public static class_310 method_1551() {
        if (instance == null) instance = new class_310();
        return instance;
    }

    /** Opens a screen at the window's size, or closes the open one with null. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.field_22789 = WIDTH;
            screen.field_22790 = HEIGHT;
        }
    }

    /** Whether the caller is on the main thread. */
    public boolean method_18854() {
        return Thread.currentThread() == thread;
    }

    /** Hands a task to the main thread, which runs it before its next tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }
}
