/*
 * Checks the settings path when YACL is present, in a fixed order, since neither test resets
 * state. Order 1 checks that the undo-client.json found at start was applied. Order 2 then changes
 * every setting through the YACL screen and checks both the mode sent to the server and the file
 * written.
 */
package com.syriZo.undo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syriZo.undo.client.ClientUndoState;
import com.syriZo.undo.client.UndoSettingsScreen;

import dev.isxander.yacl3.gui.YACLScreen;

import java.nio.file.Files;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Run with YACL present, in a folder whose config/undo-client.json the client loaded at start. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class YaclTest {

    @Test
    @Order(1)
    void theSavedConfigWasAppliedAtClientStart() {
        assertTrue(ClientUndoState.fullMode);
        assertTrue(ClientUndoState.mouseSideButtonsEnabled);
        assertEquals(UndoSettingsScreen.HudCorner.BOTTOM_LEFT, ClientUndoState.hudCorner);
    }

    @Test
    @Order(2)
    void uOpensTheYaclScreenWhoseSaveSendsTheModeAndWritesTheConfig() throws Exception {
        stub.game.Host host = stub.game.Host.current;
        host.run("key u");
        assertInstanceOf(YACLScreen.class, host.client.gui.screen());
        // Each button shows its current value. Full becomes Blocks Only and then Full again, side
        // buttons go from ON to off, and Bottom Left turns to Bottom Right, which the asserts then
        // expect.
        host.run("click Undo Mode: Full");
        host.run("click Undo Mode: Blocks Only");
        host.run("click Mouse Side Buttons: ON");
        host.run("click HUD Corner: Bottom Left");
        host.run("click Save");
        assertEquals(UndoConfig.UndoMode.FULL, UndoConfig.INSTANCE.getModeForPlayer(host.player.getUUID()));
        assertEquals(UndoSettingsScreen.HudCorner.BOTTOM_RIGHT, ClientUndoState.hudCorner);
        String saved = Files.readString(FabricLoader.getInstance().getConfigDir().resolve("undo-client.json"));
        // The file contents are the assert message, shown when the check fails.
        assertTrue(saved.contains("\"mouseSideButtonsEnabled\": false") && saved.contains("BOTTOM_RIGHT"), saved);
    }
}
