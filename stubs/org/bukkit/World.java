// Stand-in for a Minecraft world: only the blocks that were placed, everything else is air.
package org.bukkit;

import java.io.PrintStream;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
    private final Map<String, Block> blocks = new LinkedHashMap<>();
    private final PrintStream out;

    /** What the blocks do, such as a dispenser sending out an item, is printed to out. */
    public World(PrintStream out) {
        this.out = out;
    }

    /** Floors the coordinates to the block that holds the location. */
    public Block getBlockAt(Location l) {
        String key = (int) Math.floor(l.getX()) + "," + (int) Math.floor(l.getY()) + "," + (int) Math.floor(l.getZ());
        Block b = blocks.get(key);
        return b != null ? b : new Block(Material.AIR, key, out);
    }

    public Block setType(int x, int y, int z, Material type) {
        Block b = new Block(type, x + "," + y + "," + z, out);
        blocks.put(x + "," + y + "," + z, b);
        return b;
    }

    public Collection<Block> getPlacedBlocks() {
        return blocks.values();
    }
}
