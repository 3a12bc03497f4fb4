package com.syriZo.undo.action;

import net.minecraft.server.level.ServerLevel;

/**
 * CompositeAction keeps running after a false result and only combines the results.
 */
public interface UndoAction {
    /** 执行撤销操作 */
    boolean undo(ServerLevel world);

    /** 重做（不支持 redo 的实现可返回 false） */
    boolean redo(ServerLevel world);

    /** 描述这条操作（用于日志/提示） */
    String describe();
}
