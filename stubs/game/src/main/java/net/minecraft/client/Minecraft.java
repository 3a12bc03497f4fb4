// Stand-in for Minecraft (see README): the client, with its player, screen, window and font.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public class Minecraft {
    private static Minecraft instance;

    public final Gui gui = new Gui(this);
    public final Font font = new Font();
    private final Window window = new Window(640, 400);
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    public LocalPlayer player;
    /** The server's end of this client's connection: both run in one process. */
    public ServerGamePacketListenerImpl connection;

    public Minecraft() { instance = this; }

    public static Minecraft getInstance() { return instance; }
    public Window getWindow() { return window; }

    /** Queued; the host runs the queue at the start of each client tick. */
    public void execute(Runnable task) { tasks.add(task); }

    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }
}
