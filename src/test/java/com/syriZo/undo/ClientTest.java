/*
 * Drives the client side through the test host's commands. It covers typed counts before the undo
 * and redo keys, the mouse side buttons, the HUD drawn from the synced counts, and the settings,
 * help and history screens. Each test uses its own x column of blocks.
 */
package com.syriZo.undo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syriZo.undo.client.ClientUndoState;
import com.syriZo.undo.client.UndoHelpScreen;
import com.syriZo.undo.client.UndoHistoryScreen;
import com.syriZo.undo.client.UndoSettingsScreen;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class ClientTest extends UndoTestBase {

    /**
     * Places count stones at (x, 64, i); the tests read them back one block higher, at y 65, where
     * a place command puts the block.
     */
    private void placeRow(int x, int count) {
        for (int i = 0; i < count; i++) host.run("place " + x + " 64 " + i + " stone");
    }

    @Test
    void typedDigitsSetTheCountAndShiftAltTakesAll() {
        placeRow(200, 3);
        // Typing 2 before backspace undoes the two newest stones (z 2 and z 1), leaving one entry
        // and the stone at z 0.
        host.run("key 2");
        host.run("key backspace");
        assertEquals(1, history());
        assertEquals(Blocks.STONE, block(200, 65, 0));
        // Shift and alt with backspace undo everything left; with enter they redo all three.
        host.run("key shift alt backspace");
        assertEquals(0, history());
        host.run("key shift alt enter");
        assertEquals(3, history());
        assertEquals(Blocks.STONE, block(200, 65, 2));
    }

    @Test
    void typedCountIsCappedAt100AndDroppedAfterTheTimeout() throws InterruptedException {
        // 102 stones, so more entries exist than the largest count allowed.
        placeRow(210, 102);
        host.run("key 1");
        host.run("key 5");
        host.run("key 0");
        // The typed 150 is capped to 100, so 102 − 100 leaves 2 entries.
        host.run("key backspace");
        assertEquals(2, history());
        host.run("key 2");
        // After this pause the typed 2 has expired, so the next backspace undoes only one entry.
        Thread.sleep(1600);
        host.run("key backspace");
        assertEquals(1, history());
    }

    @Test
    void mouseSideButtonsUndoAndRedoOnlyWhileEnabled() {
        host.run("place 220 64 0 stone");
        // The side buttons are off by default, so this back press leaves the history at 1.
        host.run("mouse back");
        assertEquals(1, history());
        ClientUndoState.mouseSideButtonsEnabled = true;
        host.run("mouse back");
        assertEquals(0, history());
        host.run("mouse forward");
        assertEquals(1, history());
    }

    @Test
    void theHudShowsTheSyncedCountsInItsCornerInCreativeWithNoScreenOpen() {
        // Each undo or redo updates ClientUndoState's synced counts; this sequence ends at 0 undo
        // and 1 redo for the HUD check.
        host.run("place 230 64 0 stone");
        assertEquals(1, ClientUndoState.historyCount);
        host.run("key backspace");
        assertEquals(0, ClientUndoState.historyCount);
        assertEquals(1, ClientUndoState.redoCount);
        host.run("key enter");
        assertEquals(1, ClientUndoState.historyCount);
        host.run("key backspace");

        ClientUndoState.hudCorner = UndoSettingsScreen.HudCorner.BOTTOM_RIGHT;
        GuiGraphicsExtractor hud = host.hud();
        assertEquals("[Undo: 0, Redo: 1]", hud.texts.toString());
        // A pixel near the bottom right is drawn, while the top-left corner stays transparent (0).
        assertEquals(0xFF609EFF, hud.image.getRGB(630, 390));
        assertEquals(0, hud.image.getRGB(9, 9));

        // The HUD draws nothing while a screen (here help) is open, nor outside Creative.
        host.run("key h");
        assertTrue(host.hud().texts.isEmpty());
        host.run("esc");
        host.run("creative off");
        assertTrue(host.hud().texts.isEmpty());
    }

    @Test
    void theSettingsScreenSavesTheModeAndLeadsToHelpAndHistory() throws Exception {
        host.run("key u");
        assertInstanceOf(UndoSettingsScreen.class, screen());
        // Cancel drops the corner change, so TOP_LEFT stays.
        host.run("click HUD Corner: Top Left");
        host.run("click Cancel");
        assertNull(screen());
        assertEquals(UndoSettingsScreen.HudCorner.TOP_LEFT, ClientUndoState.hudCorner);

        host.run("key u");
        // The button shows the current value, so clicking Blocks Only switches it to Full.
        // Visiting help and returning keeps the pending change until Save.
        host.run("click Undo Mode: Blocks Only");
        host.run("click Help");
        host.run("esc");
        host.run("click Save");
        assertNull(screen());
        assertEquals(UndoConfig.UndoMode.FULL, UndoConfig.INSTANCE.getModeForPlayer(uuid));
        assertTrue(ClientUndoState.fullMode);
        Path file = FabricLoader.getInstance().getConfigDir().resolve("undo-client.json");
        // Matches the pretty-printed form, with a space after the colon.
        assertTrue(Files.readString(file).contains("\"fullMode\": true"));

        host.run("place 240 64 0 stone");
        host.run("key u");
        host.run("click Help");
        assertInstanceOf(UndoHelpScreen.class, screen());
        host.run("esc");
        host.run("click History");
        assertInstanceOf(UndoHistoryScreen.class, screen());
        // One placement gives one undoable step in the history screen.
        assertTrue(host.frame().texts.contains("1 step(s) can be undone"));
    }

    @Test
    void helpOpensWithHAndItsBackButtonReturns() {
        host.run("key h");
        assertInstanceOf(UndoHelpScreen.class, screen());
        // Help opened with h goes back to no screen.
        host.run("click Back");
        assertNull(screen());
    }
}
