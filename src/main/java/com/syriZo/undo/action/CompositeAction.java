/*
 * Groups several undo actions under one label so they can be undone and redone as one batch. undo
 * walks the actions from last to first and redo walks them from first to last, so each step sees
 * the world as it was left by its neighbours. Every child runs even if an earlier one fails, and
 * the batch returns false if any child failed.
 */
package com.syriZo.undo.action;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.server.level.ServerLevel;

public class CompositeAction implements UndoAction {

    private final List<UndoAction> actions;
    private final String label;

    public CompositeAction(String label, List<UndoAction> actions) {
        this.label = label;
        // Copies the given list, so later changes to the caller's list do not change the batch.
        this.actions = new ArrayList<>(actions);
    }

    @Override
    public boolean undo(ServerLevel world) {
        boolean allSuccess = true;
        // 撤销时逆序执行（后操作的先撤销）
        List<UndoAction> reversed = new ArrayList<>(actions);
        // Reverses a fresh copy on each call, so the stored order stays as added; for actions A,
        // B, C the undo order is C, B, A.
        Collections.reverse(reversed);
        for (UndoAction action : reversed) {
            if (!action.undo(world)) {
                allSuccess = false;
            }
        }
        return allSuccess;
    }

    @Override
    public String describe() {
        // For example, a label "Fill" with 3 actions gives "Fill (3 步)".
        return label + " (" + actions.size() + " 步)";
    }

    @Override
    public boolean redo(ServerLevel world) {
        // 重做时按原添加顺序正向执行，恢复批量操作的后续效果
        // 与 undo 时的逆序执行相对应
        boolean allSuccess = true;
        for (UndoAction action : actions) {
            if (!action.redo(world)) {
                allSuccess = false;
            }
        }
        return allSuccess;
    }

    public List<UndoAction> getActions() {
        // Returns a read-only view; callers cannot add or remove steps through it.
        return Collections.unmodifiableList(actions);
    }
}
