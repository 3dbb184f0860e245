// Stand-in for the Bukkit API's Dropper block state.
package org.bukkit.block;

import java.io.PrintStream;

public class Dropper extends BlockState {
    Dropper(String where, PrintStream out) {
        super(where, out);
    }

    public void drop() {
        sendOut("dropped");
    }
}
