/*
 * Holds one block state per thread, so code can stash a block's pre-change state and later code on
 * the same thread can take it once.
 */
package com.syriZo.undo;

import net.minecraft.world.level.block.state.BlockState;

/**
 * 辅助类：按线程暂存方块的旧状态
 * 用于判断状态是否真的改变了
 */
public class UndoAccessHelper {

    private static final ThreadLocal<BlockState> previousState = new ThreadLocal<>();

    public static void setPreviousState(BlockState state) {
        previousState.set(state);
    }

    /**
     * 取出 previousState 并清空
     * 返回 null 表示该线程没有记录过状态（或已被消费）
     */
    public static BlockState popPreviousState() {
        BlockState state = previousState.get();
        // Removing the value after reading means a second pop on this thread returns null until
        // setPreviousState is called again.
        previousState.remove();
        return state;
    }
}
