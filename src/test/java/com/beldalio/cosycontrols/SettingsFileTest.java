/*
 * Checks that a config file cut off mid-value is ignored at boot. Defaults apply, with hints on
 * and the picker not done, and a later save writes the file again with the changed sortByName.
 */
package com.beldalio.cosycontrols;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class SettingsFileTest {
    @Test
    void aBrokenSettingsFileStartsFromDefaultsAndIsWrittenAgain() throws Exception {
        Files.createDirectories(Game.dir().resolve("config"));
        Files.writeString(Game.dir().resolve("config/cosycontrols.json"), "{ \"hints\": fal");
        Game.boot();
        assertTrue(Settings.get().hints);
        assertFalse(Settings.get().pickerDone);
        Settings.get().sortByName = true;
        Settings.get().save();
        assertTrue(Game.config().contains("\"sortByName\": true"));
    }
}
