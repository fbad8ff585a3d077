package catalog;

import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.model.Noise;

import java.util.List;

public class NoiseGroups {

    /**
     * Adds the sound that closes a category to that category's list.
     */
    public static void createGroup(String name, int iconResId, int soundResId, int bgResId, List<Noise> noises) {
        // This appends at the end, so it must be called after the group's other sounds, and the
        // list must accept adds.
        noises.add(new Noise(name, iconResId, soundResId, bgResId));
    }
}
