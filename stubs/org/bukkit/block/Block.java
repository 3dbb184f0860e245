// Stand-in for the Bukkit API's Block: a block of a world with its type and, for a dispenser or
// dropper, its state.
package org.bukkit.block;

import java.io.PrintStream;

import org.bukkit.Material;

public class Block {
    private final Material type;
    private final BlockState state;

    public Block(Material type, String coordinates, PrintStream out) {
        this.type = type;
        String where = type + " at " + coordinates;
        state = type == Material.DISPENSER ? new Dispenser(where, out)
                : type == Material.DROPPER ? new Dropper(where, out) : new BlockState(where, out);
    }

    public Material getType() {
        return type;
    }

    public BlockState getState() {
        return state;
    }

    @Override
    public String toString() {
        return state.toString();
    }
}
