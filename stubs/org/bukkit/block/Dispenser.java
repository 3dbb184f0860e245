// Stand-in for the Bukkit API's Dispenser block state.
package org.bukkit.block;

import java.io.PrintStream;

public class Dispenser extends BlockState {
    Dispenser(String where, PrintStream out) {
        super(where, out);
    }

    public boolean dispense() {
        return sendOut("dispensed");
    }
}
