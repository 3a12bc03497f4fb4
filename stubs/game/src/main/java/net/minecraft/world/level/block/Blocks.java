// Stand-in for Minecraft (see README): the blocks the host game knows, by id.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

public class Blocks {
    private static final Map<String, Block> BY_ID = new HashMap<>();

    public static final Block AIR = register(new Block("air", false, false));
    public static final Block STONE = register(new Block("stone", false, false));
    public static final Block DIRT = register(new Block("dirt", false, false));
    public static final Block GLASS = register(new Block("glass", false, false));
    public static final Block CHEST = register(new Block("chest", true, false));
    public static final Block TORCH = register(new Block("torch", false, true));

    private static Block register(Block block) {
        BY_ID.put(block.id, block);
        return block;
    }

    /**
     * An unknown id gives null; Minecraft's Blocks class itself has no lookup by id.
     */
    public static Block byId(String id) { return BY_ID.get(id); }
}
