// Stand-in for Minecraft (see README): what a player's clicks do to the world.
package net.minecraft.server.level;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayerGameMode {
    protected ServerLevel level;
    protected ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
        this.level = player.level();
    }

    /** False when there was no block. */
    public boolean destroyBlock(BlockPos pos) {
        return level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    /**
     * A right click on a block face: UseBlockCallback first; on PASS a held block goes on that face
     * when the space there is empty.
     */
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        InteractionResult result = UseBlockCallback.EVENT.invoker().interact(player, level, hand, hit);
        if (result != InteractionResult.PASS) return result;
        BlockPos target = hit.getBlockPos().relative(hit.getDirection());
        if (!(stack.getItem() instanceof BlockItem item) || !level.getBlockState(target).isAir()) return InteractionResult.PASS;
        level.setBlock(target, item.getBlock().defaultBlockState(), 3);
        return InteractionResult.SUCCESS;
    }
}
