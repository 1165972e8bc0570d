/*
 * Checks the JEI link with the jei plugin loaded. All three areas that InvTools reports for a
 * 3-row chest are given to JEI as exclusions, and JEI's two panels come back starting with its
 * ingredient list. The title screen gets no exclusions.
 */
package com.beldalio.cosycontrols;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.beldalio.cosycontrols.compat.Jei;

class JeiTest {
    @Test
    void jeiGetsTheModsAreasAndGivesItsPanels() throws Exception {
        Game.boot("jei");
        Game.run("join", "open chest 3");
        var a = InvTools.of(Game.screen());
        assertEquals(3, a.areas().size());
        assertEquals(3, Jei.exclusions(Game.screen()));
        var areas = Jei.areas(Game.screen());
        assertEquals(2, areas.size());
        assertArrayEquals(new int[] {380, 10, 96, 250}, areas.get(0));
        Game.run("open title");
        assertEquals(0, Jei.exclusions(Game.screen()));
    }
}
