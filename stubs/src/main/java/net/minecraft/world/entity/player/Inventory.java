/* Stand-in for Minecraft's player Inventory: hotbar 0-8, main 9-35, armour 36-39, off hand 40. */
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;

public class Inventory extends SimpleContainer {
    public int selected;

    public Inventory() { super(41); }
}
