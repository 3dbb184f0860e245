// Stand-in for the Bukkit API's Material in Minecraft 1.12: the items the plugin, its default
// config.yml and the stand-in server use, with their legacy numeric ids.
package org.bukkit;

public enum Material {
    AIR(0), DISPENSER(23), DROPPER(158), STAINED_GLASS_PANE(160), CONCRETE_POWDER(252), ARROW(262),
    SNOW_BALL(332), EGG(344), FIREBALL(385), END_CRYSTAL(426);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /** The material of that exact name, or null. */
    public static Material getMaterial(String name) {
        for (Material m : values()) {
            if (m.name().equals(name)) {
                return m;
            }
        }
        return null;
    }

    /** The material of that numeric id, or null. */
    public static Material getMaterial(int id) {
        for (Material m : values()) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }
}
