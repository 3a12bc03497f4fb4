/*
 * Per-player undo and redo stacks keyed by UUID, plus open transactions that group several actions
 * into one history entry. beginTransaction opens a pending list, push and pushCascadeBlockChange
 * add to it, and commitTransaction stores it (a single action as-is, several as one
 * CompositeAction) while clearing redo. undo moves entries whose undo succeeds onto the redo
 * stack, and redo moves them back. A count is sent to the client after each commit or direct push
 * whenever a server is bound.
 */
package com.syriZo.undo;

import com.syriZo.undo.action.BlockAction;
import com.syriZo.undo.action.CompositeAction;
import com.syriZo.undo.action.UndoAction;
import com.syriZo.undo.network.UndoNetworking;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;

/**
 * 玩家撤回历史栈管理
 * 单例模式，存储每个玩家的操作历史记录
 * 支持操作事务/组概念，将连锁的方块更新打包
 */
public class UndoHistoryManager {

    public static final UndoHistoryManager INSTANCE = new UndoHistoryManager();
    /**
     * The newest entry is at the head of each deque, so trimming from the tail evicts the oldest;
     * the 1001st push drops the very first entry.
     */
    public static final int MAX_HISTORY = 1000;

    private final Map<UUID, Deque<UndoAction>> histories = new ConcurrentHashMap<>();
    private final Map<UUID, Deque<UndoAction>> redoStacks = new ConcurrentHashMap<>();
    /**
     * Having a list here, even an empty one, marks a transaction as open, and push routes actions
     * into it.
     */
    private final Map<UUID, List<UndoAction>> pendingTransactions = new ConcurrentHashMap<>();
    private final Map<UUID, BlockPos> initialActionPositions = new ConcurrentHashMap<>();
    /**
     * Per-thread, so only code running on the thread that began the transaction sees this player.
     */
    private static final ThreadLocal<UUID> currentActingPlayer = new ThreadLocal<>();
    
    /**
     * Null until SERVER_STARTED and again after SERVER_STOPPING; while null, syncHistoryCount does
     * nothing.
     */
    private MinecraftServer server;

    private UndoHistoryManager() {}

    public void setServer(MinecraftServer server) {
        this.server = server;
    }

    /**
     * 开启一个撤回事务
     */
    public void beginTransaction(UUID playerUuid, BlockPos initialPos, UndoAction initialAction) {
        List<UndoAction> existing = pendingTransactions.get(playerUuid);
        // An empty pending list is replaced without a commit, so it adds nothing to history.
        if (existing != null && !existing.isEmpty()) {
            commitTransaction(playerUuid, null); // 结束上一个未结束的
        }
        List<UndoAction> pending = new ArrayList<>();
        if (initialAction != null) pending.add(initialAction);
        pendingTransactions.put(playerUuid, pending);
        if (initialPos != null) initialActionPositions.put(playerUuid, initialPos);
        currentActingPlayer.set(playerUuid);
    }

    /**
     * 结束事务并落入历史记录
     */
    public void commitTransaction(UUID playerUuid, String label) {
        // Cleared before the early return below, so even an empty commit ends the acting-player
        // marker on this thread.
        currentActingPlayer.set(null);
        initialActionPositions.remove(playerUuid);
        List<UndoAction> pending = pendingTransactions.remove(playerUuid);
        // With nothing pending, history and redo are left untouched and no sync is sent.
        if (pending == null || pending.isEmpty()) return;
        
        UndoAction entry;
        // One pending placement is stored as itself; a placement plus two cascade changes becomes
        // one CompositeAction, undone in a single step.
        if (pending.size() == 1) {
            entry = pending.get(0);
        } else {
            entry = new CompositeAction(label != null ? label : "操作组", pending);
        }
        
        Deque<UndoAction> stack = histories.computeIfAbsent(playerUuid, k -> new ArrayDeque<>());
        stack.push(entry);
        while (stack.size() > MAX_HISTORY) {
            stack.pollLast();
        }
        // Any new history entry invalidates the redo stack.
        redoStacks.remove(playerUuid); // 新操作清空 redo
        
        syncHistoryCount(playerUuid, pending.size());
    }

    /**
     * 取消事务
     */
    public void cancelTransaction(UUID playerUuid) {
        currentActingPlayer.set(null);
        initialActionPositions.remove(playerUuid);
        pendingTransactions.remove(playerUuid);
    }

    public UndoAction push(UUID playerUuid, UndoAction action) {
        List<UndoAction> pending = pendingTransactions.get(playerUuid);
        // Inside a transaction the action only joins the pending list; history, redo and the
        // client count change only on commit.
        if (pending != null) {
            pending.add(action);
            return action;
        }

        Deque<UndoAction> stack = histories.computeIfAbsent(playerUuid, k -> new ArrayDeque<>());
        stack.push(action);
        while (stack.size() > MAX_HISTORY) {
            stack.pollLast();
        }
        redoStacks.remove(playerUuid);
        syncHistoryCount(playerUuid, 0);
        return action;
    }
    
    public void pushCascadeBlockChange(UUID playerUuid, BlockPos pos, BlockState before, BlockState after) {
        // Reference comparison: an identical state object means nothing changed and nothing is
        // recorded.
        if (before == after) return;
        // 如果在事务中，记录状态变更
        List<UndoAction> pending = pendingTransactions.get(playerUuid);
        // Outside a transaction, cascade changes are not recorded at all.
        if (pending != null) {
            pending.add(new BlockAction(BlockAction.Type.STATE_CHANGE, pos, before, after, null));
        }
    }

    /**
     * 判断目标位置是否是事务的起源位置
     */
    public boolean isInitialActionPos(UUID playerUuid, BlockPos pos) {
        BlockPos initial = initialActionPositions.get(playerUuid);
        return initial != null && initial.equals(pos);
    }

    /**
     * 获取当前线程上正在进行事务的玩家
     */
    public static UUID getCurrentActingPlayer() {
        return currentActingPlayer.get();
    }

    /**
     * Kept separately from currentActingPlayer, and only set, read and cleared through the static
     * methods below.
     */
    private static final ThreadLocal<UUID> currentPlacingPlayer = new ThreadLocal<>();

    public static void setCurrentPlacingPlayer(UUID uuid) {
        currentPlacingPlayer.set(uuid);
    }

    public static UUID getCurrentPlacingPlayer() {
        return currentPlacingPlayer.get();
    }

    public static void clearCurrentPlacingPlayer() {
        currentPlacingPlayer.set(null);
    }

    public List<UndoAction> getPendingActions(UUID playerUuid) {
        // Returns the list held in the map itself, so changes made by a caller alter the open
        // transaction.
        return pendingTransactions.get(playerUuid);
    }

    public boolean isPendingContains(UUID playerUuid, UndoAction action) {
        List<UndoAction> pending = pendingTransactions.get(playerUuid);
        // Used by the deferred placement check to see whether its action is still waiting in the
        // same transaction.
        return pending != null && pending.contains(action);
    }

    /**
     * 撤回最多 count 条记录，返回实际撤回的数量
     */
    public int undo(ServerPlayer player, int count, ServerLevel world) {
        if (!player.isCreative()) {
            player.sendSystemMessage(Component.translatable("undo.message.creative_only"), false);
            return 0;
        }
        Deque<UndoAction> stack = histories.get(player.getUUID());
        if (stack == null || stack.isEmpty()) {
            player.sendSystemMessage(Component.translatable("undo.message.nothing"), false);
            return 0;
        }

        Deque<UndoAction> redoStack = redoStacks.computeIfAbsent(player.getUUID(), k -> new ArrayDeque<>());
        int done = 0;
        // Each pass consumes one entry. A successful undo moves it to redo; a failed one is
        // discarded without a redo copy. With count 3 and one failure, done is 2 and three entries
        // leave the stack.
        for (int i = 0; i < count && !stack.isEmpty(); i++) {
            UndoAction action = stack.peek();
            if (action != null && action.undo(world)) {
                stack.pop();
                redoStack.push(action);
                done++;
            } else {
                stack.pop();
            }
        }
        // computeIfAbsent may have created an empty redo stack; removing it keeps getRedoSize
        // returning 0 through the null path.
        if (redoStack.isEmpty()) {
            redoStacks.remove(player.getUUID());
        }
        if (done > 0) {
            player.sendSystemMessage(Component.translatable("undo.message.undone", String.valueOf(done)), false);
        } else {
            player.sendSystemMessage(Component.translatable("undo.message.nothing"), false);
        }
        return done;
    }

    /**
     * 撤回全部历史记录
     */
    public int undoAll(ServerPlayer player, ServerLevel world) {
        if (!player.isCreative()) {
            player.sendSystemMessage(Component.translatable("undo.message.creative_only"), false);
            return 0;
        }
        Deque<UndoAction> stack = histories.get(player.getUUID());
        if (stack == null || stack.isEmpty()) {
            player.sendSystemMessage(Component.translatable("undo.message.nothing"), false);
            return 0;
        }
        Deque<UndoAction> redoStack = redoStacks.computeIfAbsent(player.getUUID(), k -> new ArrayDeque<>());
        int done = 0;
        // Same move-or-discard rule as undo, but it drains the whole history regardless of count.
        while (!stack.isEmpty()) {
            UndoAction action = stack.peek();
            if (action != null && action.undo(world)) {
                stack.pop();
                redoStack.push(action);
                done++;
            } else {
                stack.pop();
            }
        }
        if (redoStack.isEmpty()) {
            redoStacks.remove(player.getUUID());
        }
        player.sendSystemMessage(Component.translatable("undo.message.undone_all", String.valueOf(done)), false);
        return done;
    }

    public void clearHistory(UUID playerUuid) {
        // Also closes any open transaction for the player, but leaves per-thread values untouched.
        histories.remove(playerUuid);
        redoStacks.remove(playerUuid);
        pendingTransactions.remove(playerUuid);
        initialActionPositions.remove(playerUuid);
    }

    public int getHistorySize(UUID playerUuid) {
        Deque<UndoAction> stack = histories.get(playerUuid);
        return stack == null ? 0 : stack.size();
    }

    public int getRedoSize(UUID playerUuid) {
        Deque<UndoAction> redoStack = redoStacks.get(playerUuid);
        return redoStack == null ? 0 : redoStack.size();
    }

    public int redo(ServerPlayer player, int count, ServerLevel world) {
        if (!player.isCreative()) {
            player.sendSystemMessage(Component.translatable("undo.message.creative_only"), false);
            return 0;
        }
        Deque<UndoAction> redoStack = redoStacks.get(player.getUUID());
        if (redoStack == null || redoStack.isEmpty()) {
            player.sendSystemMessage(Component.translatable("undo.message.nothing_to_redo"), false);
            return 0;
        }
        Deque<UndoAction> stack = histories.computeIfAbsent(player.getUUID(), k -> new ArrayDeque<>());
        int done = 0;
        // Mirrors undo: a successful redo pushes the entry back onto history, while a failed one
        // is dropped from redo for good.
        for (int i = 0; i < count && !redoStack.isEmpty(); i++) {
            UndoAction action = redoStack.peek();
            if (action != null && action.redo(world)) {
                redoStack.pop();
                stack.push(action);
                done++;
            } else {
                redoStack.pop();
            }
        }
        if (redoStack.isEmpty()) {
            redoStacks.remove(player.getUUID());
        }
        if (done > 0) {
            player.sendSystemMessage(Component.translatable("undo.message.redone", String.valueOf(done)), false);
        } else {
            player.sendSystemMessage(Component.translatable("undo.message.nothing_to_redo"), false);
        }
        return done;
    }

    public int redoAll(ServerPlayer player, ServerLevel world) {
        if (!player.isCreative()) {
            player.sendSystemMessage(Component.translatable("undo.message.creative_only"), false);
            return 0;
        }
        Deque<UndoAction> redoStack = redoStacks.get(player.getUUID());
        if (redoStack == null || redoStack.isEmpty()) {
            player.sendSystemMessage(Component.translatable("undo.message.nothing_to_redo"), false);
            return 0;
        }
        Deque<UndoAction> stack = histories.computeIfAbsent(player.getUUID(), k -> new ArrayDeque<>());
        int done = 0;
        while (!redoStack.isEmpty()) {
            UndoAction action = redoStack.peek();
            if (action != null && action.redo(world)) {
                redoStack.pop();
                stack.push(action);
                done++;
            } else {
                redoStack.pop();
            }
        }
        // The loop has emptied the stack, so the map entry is removed unconditionally.
        redoStacks.remove(player.getUUID());
        player.sendSystemMessage(Component.translatable("undo.message.redo_all", String.valueOf(done)), false);
        return done;
    }

    private void syncHistoryCount(UUID playerUuid, int doneCount) {
        if (server == null) return;
        // Sends only to a player who is online; an offline UUID gets no sync and no error.
        ServerPlayer player = server.getPlayerList().getPlayer(playerUuid);
        if (player == null) return;
        UndoNetworking.syncHistoryCount(player, doneCount);
    }
}
