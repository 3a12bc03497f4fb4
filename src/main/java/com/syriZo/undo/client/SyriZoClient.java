/*
 * Sets up the Undo mod on the client by loading the client config, registering six key mappings,
 * the HUD element, an end-of-tick handler and the client network handlers. On each tick the
 * handler turns digit presses into a pending step count. It then drains clicks of the undo and
 * redo keys and sends one request per click through UndoPacketSender. A click sends -1 when Shift
 * and Alt are both held, the typed count when one is pending, and 1 otherwise. The typed count is
 * shared by undo and redo, and it is cleared once used or 1500 ms after the last digit. Settings
 * and help screens open only when no screen is shown, and the mouse side buttons send single steps
 * when ClientUndoState allows it.
 */
package com.syriZo.undo.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;
import com.syriZo.undo.SyriZo;
import com.syriZo.undo.network.UndoNetworking;
import com.syriZo.undo.network.UndoPacketSender;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Клиентская часть мода Undo.
 *
 * Горячие клавиши:
 * - Backspace        : Undo X шагов (начиная с 1).
 * - Shift+Alt+Backspace: Undo все шаги.
 * - Enter            : Redo X шагов (начиная с 1).
 * - Shift+Alt+Enter  : Redo все шаги.
 * - U                : Открыть настройки (YACL или простой экран).
 * - H                : Справка.
 * - Мышь Back/Forward: Undo/Redo 1 шаг (если включено).
 *
 * Ввод цифр перед Backspace/Enter задаёт количество шагов:
 * 9 + Backspace → Undo 9 шагов.
 */
@Environment(EnvType.CLIENT)
public class SyriZoClient implements ClientModInitializer {

    public static final Logger LOGGER = LoggerFactory.getLogger("undo");
    public static final String KEY_CATEGORY = "key.categories.undo";

    // ── KeyMapping'и ──
    public static KeyMapping keyUndo;           // Backspace (259)
    public static KeyMapping keyRedo;           // Enter (257)
    public static KeyMapping keySettings;       // U (85)
    public static KeyMapping keyHelp;           // H (72)
    public static KeyMapping keyMouseBack;      // Mouse button 3 (Side 1)
    public static KeyMapping keyMouseForward;   // Mouse button 4 (Side 2)

    // ── Состояние ввода цифр ──
    private int pendingUndoCount = 0;
    /**
     * Every digit press sets this to the same value as pendingUndoCount, and the two are cleared
     * together, so a typed count applies to whichever of Backspace or Enter comes next.
     */
    private int pendingRedoCount = 0;
    /**
     * Milliseconds of the last accepted digit press; starting at zero means the first tick already
     * counts as timed out and keeps both counts at zero.
     */
    private long lastDigitPressTime = 0;
    private static final long DIGIT_TIMEOUT_MS = 1500;

    // ── Для отслеживания нажатых цифр (debounce) ──
    private final boolean[] digitWasPressed = new boolean[10];

    /**
     * The config is loaded and applied before any key mapping or tick handler is registered, so
     * those come after the saved settings are in place.
     */
    @Override
    public void onInitializeClient() {
        SyriZo.LOGGER.info("[Undo] Initializing client (MC 26.1.2)...");

        // ── Загрузка конфигурации ──
        UndoClientConfig config = UndoClientConfig.load();
        config.apply();

        // ── KeyMapping'и ──
        // new KeyMapping(String name, Type type, int key, Category category)

        keyUndo = KeyMappingHelper.registerKeyMapping(new KeyMapping(
            "key.undo.undo",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_BACKSPACE,
            KeyMapping.Category.MISC
        ));

        // U — открыть настройки
        keySettings = KeyMappingHelper.registerKeyMapping(new KeyMapping(
            "key.undo.settings",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_U,
            KeyMapping.Category.MISC
        ));

        keyRedo = KeyMappingHelper.registerKeyMapping(new KeyMapping(
            "key.undo.redo",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_ENTER,
            KeyMapping.Category.MISC
        ));

        // H — открыть справку
        keyHelp = KeyMappingHelper.registerKeyMapping(new KeyMapping(
            "key.undo.help",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_H,
            KeyMapping.Category.MISC
        ));

        // Мышь Back/Forward
        keyMouseBack = KeyMappingHelper.registerKeyMapping(new KeyMapping(
            "key.undo.mouse.back",
            InputConstants.Type.MOUSE,
            GLFW.GLFW_MOUSE_BUTTON_4,
            KeyMapping.Category.MISC
        ));
        keyMouseForward = KeyMappingHelper.registerKeyMapping(new KeyMapping(
            "key.undo.mouse.forward",
            InputConstants.Type.MOUSE,
            GLFW.GLFW_MOUSE_BUTTON_5,
            KeyMapping.Category.MISC
        ));

        // ── HUD-рендерер ──
        UndoHudRenderer.register();

        // ── Tick-хук для обработки клавиш ──
        ClientTickEvents.END_CLIENT_TICK.register(this::onClientTick);

        // ── Сетевые обработчики ──
        UndoNetworking.registerClientHandlers();

        SyriZo.LOGGER.info("[Undo] Client ready: Backspace=Undo, Enter=Redo, U=Settings, H=Help");
    }

    /**
     * Каждый тик клиента — проверяем нажатие клавиш.
     */
    private void onClientTick(Minecraft mc) {
        // With no player there is no world to undo in, so the whole tick is skipped, including the
        // digit tracking.
        if (mc.player == null) return;
        // Chat is the only screen under which the handler keeps running; any other open screen
        // stops both digit tracking and key handling for that tick.
        if (mc.gui.screen() != null && !(mc.gui.screen() instanceof ChatScreen)) {
            // Не обрабатываем клавиши в экранах (кроме чата)
            return;
        }

        // Wall-clock time, used only to compare against lastDigitPressTime for the digit timeout.
        long now = System.currentTimeMillis();
        Window window = mc.getWindow();

        // ── Проверяем Shift и Alt ──
        boolean shiftHeld = InputConstants.isKeyDown(window, GLFW.GLFW_KEY_LEFT_SHIFT)
            || InputConstants.isKeyDown(window, GLFW.GLFW_KEY_RIGHT_SHIFT);
        // Shift and Alt are read once per tick, and either the left or the right key counts, so
        // every undo or redo click in this tick sees the same modifier state.
        boolean altHeld = InputConstants.isKeyDown(window, GLFW.GLFW_KEY_LEFT_ALT)
            || InputConstants.isKeyDown(window, GLFW.GLFW_KEY_RIGHT_ALT);

        // ── Таймаут ввода цифр ──
        if (now - lastDigitPressTime > DIGIT_TIMEOUT_MS) {
            // Example: pressing 1 and then 5 within 1.5 s gives 15. If more than 1500 ms pass
            // after the 5 with no Backspace or Enter, the next tick drops the count back to 0.
            pendingUndoCount = 0;
            pendingRedoCount = 0;
        }

        // ── Цифры 1-9 → добавляем к счётчику ──
        for (int d = 1; d <= 9; d++) {
            // GLFW gives the top-row digit keys consecutive codes starting at GLFW_KEY_0, so
            // adding d reads the key for digit d; keypad digits are not read.
            boolean pressed = InputConstants.isKeyDown(window, GLFW.GLFW_KEY_0 + d);
            // Only the press edge counts, because digitWasPressed holds last tick's state; a digit
            // held across many ticks is appended once.
            if (pressed && !digitWasPressed[d]) {
                // Appends d as a decimal digit. For example, 1 then 2 gives 12, and a further 5
                // gives 125, which the next line clamps to 100.
                pendingUndoCount = pendingUndoCount * 10 + d;
                // Clamping after every digit keeps the value at most 100, so the multiply by 10
                // can never overflow.
                if (pendingUndoCount > 100) pendingUndoCount = 100;
                pendingRedoCount = pendingUndoCount;
                lastDigitPressTime = now;
            }
            // Updated for every digit on every tick, pressed or not, so releasing a key re-arms
            // its edge detection.
            digitWasPressed[d] = pressed;
        }

        // ── Цифра 0 ──
        boolean zeroPressed = InputConstants.isKeyDown(window, GLFW.GLFW_KEY_0);
        if (zeroPressed && !digitWasPressed[0]) {
            // Zero only shifts the count left, so 2 then 0 gives 20. A lone 0 leaves the count at
            // 0, and Backspace or Enter then falls back to a single step.
            pendingUndoCount = pendingUndoCount * 10;
            if (pendingUndoCount > 100) pendingUndoCount = 100;
            pendingRedoCount = pendingUndoCount;
            lastDigitPressTime = now;
        }
        digitWasPressed[0] = zeroPressed;

        // ══════════════════════════════════════════════════════════════
        // ── Backspace — UNDO ──
        // ══════════════════════════════════════════════════════════════
        while (keyUndo.consumeClick()) {
            // Shift+Alt takes precedence over a typed count and leaves the pending counts
            // untouched. Each queued click is handled separately, so after the first click uses
            // the count, any later click in the same tick sends 1.
            if (shiftHeld && altHeld) {
                // Shift+Alt+Backspace → undo все
                UndoPacketSender.sendUndoRequest(-1);
                LOGGER.info("[Undo] Shift+Alt+Back → all");
            } else if (pendingUndoCount > 0) {
                // Есть накопленное число цифрами
                UndoPacketSender.sendUndoRequest(pendingUndoCount);
                LOGGER.info("[Undo] Back → x{}", pendingUndoCount);
                // The redo count is cleared too because both counts hold the same typed number.
                pendingUndoCount = 0;
                pendingRedoCount = 0;
            } else {
                // По умолчанию — undo 1 шаг
                UndoPacketSender.sendUndoRequest(1);
                LOGGER.info("[Undo] Back → x1");
            }
        }

        // ── U — открыть настройки ──
        while (keySettings.consumeClick()) {
            // The settings screen opens only with no screen open, so pressing U while the chat is
            // open does nothing here.
            if (mc.gui.screen() == null) {
                mc.gui.setScreen(createSettingsScreen(null));
            }
        }

        // ── H — открыть справку ──
        while (keyHelp.consumeClick()) {
            if (mc.gui.screen() == null) {
                mc.gui.setScreen(new UndoHelpScreen(null));
            }
        }

        // ══════════════════════════════════════════════════════════════
        // ── Enter — REDO ──
        // ══════════════════════════════════════════════════════════════
        while (keyRedo.consumeClick()) {
            // Redo follows the same three cases as undo: Shift+Alt sends -1, otherwise a pending
            // count, otherwise 1.
            if (shiftHeld && altHeld) {
                // Shift+Alt+Enter → redo все
                UndoPacketSender.sendRedoRequest(-1);
                LOGGER.info("[Undo] Shift+Alt+Enter → redo all");
            } else if (pendingRedoCount > 0) {
                // Есть накопленное число цифрами
                UndoPacketSender.sendRedoRequest(pendingRedoCount);
                LOGGER.info("[Undo] Enter → redo x{}", pendingRedoCount);
                // Both counts are cleared, so a number typed before Enter cannot be reused by a
                // following Backspace.
                pendingUndoCount = 0;
                pendingRedoCount = 0;
            } else {
                // По умолчанию — redo 1 шаг
                UndoPacketSender.sendRedoRequest(1);
                LOGGER.info("[Undo] Enter → redo x1");
            }
        }

        // ── Мышь Back/Forward ──
        if (ClientUndoState.mouseSideButtonsEnabled) {
            // Side-button clicks ignore both the typed count and Shift/Alt, and each click
            // requests exactly one step.
            while (keyMouseBack.consumeClick()) {
                UndoPacketSender.sendUndoRequest(1);
                LOGGER.info("[Undo] Mouse Back → undo");
            }
            while (keyMouseForward.consumeClick()) {
                UndoPacketSender.sendRedoRequest(1);
                LOGGER.info("[Undo] Mouse Forward → redo");
            }
        }
    }

    /**
     * Создать экран настроек — YACL если доступен, иначе простой экран.
     */
    private static Screen createSettingsScreen(Screen parent) {
        // YaclScreenHolder is reached only in this branch, so the YACL-based screen is built only
        // when the loader reports that the library is present; otherwise the built-in screen is
        // used.
        if (FabricLoader.getInstance().isModLoaded("yet_another_config_lib_v3")) {
            return YaclScreenHolder.createScreen(parent);
        }
        return new UndoSettingsScreen(parent);
    }

    /**
     * Nested класс для ленивой загрузки YACL.
     */
    private static class YaclScreenHolder {
        /**
         * Only forwards to UndoYaclConfig.createScreen, keeping that call behind the mod-loaded
         * check in createSettingsScreen.
         */
        static Screen createScreen(Screen parent) {
            return UndoYaclConfig.createScreen(parent);
        }
    }
}
