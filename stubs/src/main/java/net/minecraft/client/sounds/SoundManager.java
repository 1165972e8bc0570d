/* Stand-in for Minecraft's SoundManager: no audio here, it records the names of the sounds played. */
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

public class SoundManager {
    public final List<String> played = new ArrayList<>();

    public void play(String sound) { played.add(sound); }
}
