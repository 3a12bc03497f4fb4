// Stand-in for the Minecraft game (see README): one server with one world and one player, linked to
// one client in the same process, driven by lines of text; each line is followed by one server tick
// and one client tick.
package stub.game;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;

public class Host {
    /** GLFW's codes for the keys the commands name; a single digit is its own code. */
    private static final Map<String, Integer> KEYS = Map.of(
        "backspace", 259, "enter", 257, "shift", 340, "alt", 342, "u", 85, "h", 72, "back", 3, "forward", 4);

    public static Host current;

    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = new ServerLevel(server);
    public final Minecraft client = new Minecraft();
    public final ServerPlayer player = join("Player");
    private int shown;

    public static Host start() {
        current = new Host();
        current.client.player = new LocalPlayer("Player");
        current.client.connection = current.player.connection;
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(current.server);
        return current;
    }

    public static void main(String[] args) throws IOException {
        Host host = start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            host.run(line).forEach(out -> System.out.println("  " + out));
            if (line.equals("quit")) return;
        }
    }

    public ServerPlayer join(String name) {
        ServerPlayer joined = new ServerPlayer(level, name);
        server.getPlayerList().placeNewPlayer(joined);
        return joined;
    }

    public void disconnect(ServerPlayer leaving) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(leaving.connection, server);
        server.getPlayerList().remove(leaving);
    }

    /** Runs one command, then one server tick and one client tick; returns what it shows. */
    public List<String> run(String line) {
        List<String> out = new ArrayList<>();
        String[] a = line.trim().split("\\s+");
        switch (a[0]) {
            case "place" -> {
                ItemStack stack = new ItemStack(Blocks.byId(a[4]).asItem(), 1);
                player.setItemInHand(InteractionHand.MAIN_HAND, stack);
                // The placement is made on the server's game mode directly, while in Minecraft a
                // right click starts on the client and reaches the server as a packet.
                player.gameMode.useItemOn(player, level, stack, InteractionHand.MAIN_HAND, new BlockHitResult(pos(a), Direction.UP));
            }
            case "break" -> player.gameMode.destroyBlock(pos(a));
            case "tag" -> level.getBlockEntity(pos(a)).data().putString(a[4], a[5]);
            case "block" -> {
                BlockEntity be = level.getBlockEntity(pos(a));
                out.add(level.getBlockState(pos(a)) + (be == null ? "" : " " + be.data()));
            }
            case "creative" -> {
                player.setCreative(a[1].equals("on"));
                client.player.setCreative(a[1].equals("on"));
            }
            case "key" -> press(InputConstants.Type.KEYSYM, Arrays.copyOfRange(a, 1, a.length));
            case "mouse" -> press(InputConstants.Type.MOUSE, a[1]);
            case "click" -> widget(line.trim().substring(6)).onPress();
            case "esc" -> {
                if (client.gui.screen() != null) client.gui.screen().onClose();
            }
            case "screen" -> {
                GuiGraphicsExtractor frame = frame();
                try {
                    ImageIO.write(frame.image, "png", new File(a[1]));
                } catch (IOException e) {
                    out.add("cannot write " + a[1] + ": " + e.getMessage());
                }
                out.add(String.join(" | ", frame.texts));
            }
            case "quit" -> {
                disconnect(player);
                ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
            }
            default -> out.add("unknown command: " + a[0]);
        }
        server.runTasks();
        clientTick();
        // Chat is read from a list the server player keeps, whereas in Minecraft a message to a
        // player travels to the client and shows in its chat HUD; shown counts the messages
        // already printed, so each message is printed once.
        for (; shown < player.messages.size(); shown++) out.add("[chat] " + player.messages.get(shown).getString());
        return out;
    }

    /** The open screen (background hook, then the screen), or with none open the HUD. */
    public GuiGraphicsExtractor frame() {
        Screen screen = client.gui.screen();
        if (screen == null) return hud();
        GuiGraphicsExtractor frame = blankFrame();
        screen.extractBackground(frame, 0, 0, 0);
        screen.extractRenderState(frame, 0, 0, 0);
        return frame;
    }

    /** The HUD elements alone, whatever screen is open. */
    public GuiGraphicsExtractor hud() {
        GuiGraphicsExtractor frame = blankFrame();
        HudElementRegistry.elements().forEach(element -> element.extractRenderState(frame, DeltaTracker.ZERO));
        return frame;
    }

    private GuiGraphicsExtractor blankFrame() {
        return new GuiGraphicsExtractor(client.getWindow().getGuiScaledWidth(), client.getWindow().getGuiScaledHeight());
    }

    private static BlockPos pos(String[] a) {
        return new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
    }

    /** Holds the keys together for one client tick. */
    private void press(InputConstants.Type type, String... names) {
        List<Integer> codes = Arrays.stream(names).map(n -> n.matches("\\d") ? (int) n.charAt(0) : KEYS.get(n)).toList();
        // Minecraft reads held keys from GLFW through the window, and a key stays down until
        // released; here a set on the window stands in, and its keys are down for a single client
        // tick only.
        client.getWindow().heldKeys.addAll(codes);
        for (KeyMapping mapping : KeyMappingHelper.registered()) {
            for (int code : codes) if (mapping.matches(type, code)) mapping.click();
        }
        clientTick();
        client.getWindow().heldKeys.clear();
    }

    private void clientTick() {
        client.runTasks();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    private AbstractWidget widget(String label) {
        return client.gui.screen().children().stream()
            .filter(c -> c instanceof AbstractWidget w && w.getMessage().getString().equals(label))
            .map(AbstractWidget.class::cast).findFirst()
            .orElseThrow(() -> new IllegalArgumentException("no widget labelled " + label));
    }
}
