/*
 * Builds a YACL settings screen with three categories. The first has three options read from and
 * written to ClientUndoState: undo mode, mouse side buttons and HUD corner. The second shows fixed
 * help labels, and the third shows the undo and redo counts as they were when the screen was
 * built. Saving sends the mode to the server, then writes every client setting to the local
 * config.
 */
package com.syriZo.undo.client;

import com.syriZo.undo.UndoConfig;
import com.syriZo.undo.network.UndoPacketSender;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.LabelOption;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionDescription;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import dev.isxander.yacl3.api.controller.EnumControllerBuilder;
import dev.isxander.yacl3.api.controller.TickBoxControllerBuilder;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

/**
 * YACL-конфигурация для мода Undo.
 * Используется, если YetAnotherConfigLib v3 доступна.
 * Создаёт экран настроек с категориями:
 * - Настройки (режим блоков, мышь, HUD)
 * - Справка (горячие клавиши)
 * - История (количество undo/redo)
 */
public class UndoYaclConfig {

    /**
     * A null parent is allowed and is passed on to generateScreen.
     */
    public static Screen createScreen(@Nullable Screen parent) {
        // Each binding takes a default, a getter and a setter that work directly on
        // ClientUndoState, so applied values reach the HUD and tick handler at once. Undo mode is
        // an enum on screen but a boolean in state: FULL sets fullMode to true, and any other
        // value sets it to false. The history labels turn the counts into strings once, at build
        // time, so an open screen does not follow later changes.
        return YetAnotherConfigLib.createBuilder()
            .title(Component.translatable("undo.screen.title"))
            // ── Категория 1: Настройки ──
            .category(ConfigCategory.createBuilder()
                .name(Component.translatable("undo.screen.category.general"))
                // ── Режим блоков ──
                .group(OptionGroup.createBuilder()
                    .name(Component.translatable("undo.screen.mode.label"))
                    .description(OptionDescription.of(Component.translatable("undo.screen.mode.desc")))
                    .option(Option.createBuilder()
                        .name(Component.translatable("undo.screen.mode.label"))
                        .description(OptionDescription.of(Component.translatable("undo.screen.mode.desc")))
                        .binding(
                            UndoConfig.UndoMode.BLOCK_ONLY,
                            () -> ClientUndoState.fullMode ? UndoConfig.UndoMode.FULL : UndoConfig.UndoMode.BLOCK_ONLY,
                            val -> ClientUndoState.fullMode = (val == UndoConfig.UndoMode.FULL)
                        )
                        .controller(opt -> EnumControllerBuilder.create(opt)
                            .enumClass(UndoConfig.UndoMode.class)
                            .valueFormatter(v -> Component.translatable(
                                v == UndoConfig.UndoMode.FULL ? "undo.screen.mode.full" : "undo.screen.mode.block_only"))
                        )
                        .build())
                    .build())
                // ── Мышь ──
                .group(OptionGroup.createBuilder()
                    .name(Component.translatable("undo.screen.mouse.label"))
                    .description(OptionDescription.of(Component.translatable("undo.screen.mouse.desc")))
                    .option(Option.createBuilder()
                        .name(Component.translatable("undo.screen.mouse.label"))
                        .description(OptionDescription.of(Component.translatable("undo.screen.mouse.desc")))
                        .binding(
                            false,
                            () -> ClientUndoState.mouseSideButtonsEnabled,
                            val -> ClientUndoState.mouseSideButtonsEnabled = val
                        )
                        .controller(TickBoxControllerBuilder::create)
                        .build())
                    .build())
                // ── HUD ──
                .group(OptionGroup.createBuilder()
                    .name(Component.translatable("undo.screen.hud.label"))
                    .description(OptionDescription.of(Component.translatable("undo.screen.hud.desc")))
                    .option(Option.createBuilder()
                        .name(Component.translatable("undo.screen.hud.label"))
                        .description(OptionDescription.of(Component.translatable("undo.screen.hud.desc")))
                        .binding(
                            UndoSettingsScreen.HudCorner.TOP_LEFT,
                            () -> ClientUndoState.hudCorner,
                            val -> ClientUndoState.hudCorner = val
                        )
                        .controller(opt -> EnumControllerBuilder.create(opt)
                            .enumClass(UndoSettingsScreen.HudCorner.class)
                            .valueFormatter(v -> Component.translatable(v.getTranslationKey()))
                        )
                        .build())
                    .build())
                .build())
            // ── Категория 2: Справка ──
            .category(ConfigCategory.createBuilder()
                .name(Component.translatable("undo.screen.help"))
                .option(LabelOption.create(Component.translatable("undo.help.basic")))
                .option(LabelOption.create(Component.translatable("undo.help.shortcuts")))
                .option(LabelOption.create(Component.translatable("undo.help.mouse")))
                .option(LabelOption.create(Component.translatable("undo.help.mode")))
                .build())
            // ── Категория 3: История ──
            .category(ConfigCategory.createBuilder()
                .name(Component.translatable("undo.screen.history"))
                .option(LabelOption.create(Component.translatable("undo.history.undo_count",
                    String.valueOf(ClientUndoState.historyCount))))
                .option(LabelOption.create(Component.translatable("undo.history.redo_count",
                    String.valueOf(ClientUndoState.redoCount))))
                .option(LabelOption.create(Component.translatable("undo.history.hint")))
                .build())
            .save(() -> {
                // Отправляем режим на сервер
                UndoPacketSender.sendSetMode(ClientUndoState.fullMode);
                // Сохраняем все настройки локально
                UndoClientConfig cfg = UndoClientConfig.load();
                // The stored config is loaded fresh, then overwritten with the current
                // ClientUndoState values, so every setting is saved, including ones not changed on
                // this screen.
                cfg.updateFromState();
                // This runs after the mode packet is sent, so the server is told about the mode
                // before the local file is written.
                cfg.save();
            })
            .build()
            .generateScreen(parent);
    }
}
