/*
 * Builds the full sound list in one fixed order of 77 entries, each made from a display name, an
 * icon drawable, a raw sound resource and a tile background selector. Entries of a kind sit
 * together in runs that follow their resource prefixes: rain, ocean, water, city, home, music,
 * daytime nature, night nature, oriental, air and fire. Within most runs the background selector
 * counts up from 1. The last entry goes in through NoiseGroups.createGroup, which appends to the
 * same list, so the result is complete only once that call returns.
 */
package catalog;

import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.R;
import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.model.Noise;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields; getAll makes new Noise objects on each call, so two calls never share an entry.
 * Every entry has its own raw sound resource, while icons and backgrounds repeat in places.
 */
public class NoiseCatalog {

    /**
     * Every sound of every category, in a new list on each call.
     */
    public static List<Noise> getAll() {
        // Entries are appended in source order, so each one's index is its place in this method,
        // starting at 0.
        ArrayList<Noise> tempNoise = new ArrayList<>();
        // Rain run, indexes 0 to 8, with backgrounds 1 to 9 in turn. Arguments run name, icon,
        // sound, background, the same order in which createGroup passes them on to Noise.
        tempNoise.add(new Noise("Morning rain", R.drawable.icon_rain_morning, R.raw.rain_morning_rain, R.drawable.noise_item_1_selector));
        tempNoise.add(new Noise("Umbrella", R.drawable.icon_rain_umbrella, R.raw.rain_umbrella, R.drawable.noise_item_2_selector));
        tempNoise.add(new Noise("Thunder", R.drawable.icon_rain_thunders, R.raw.rain_thunders, R.drawable.noise_item_3_selector));
        tempNoise.add(new Noise("Light rain", R.drawable.icon_rain_light, R.raw.rain_light, R.drawable.noise_item_4_selector));
        tempNoise.add(new Noise("Heavy rain", R.drawable.icon_rain_heavy, R.raw.rain_heavy, R.drawable.noise_item_5_selector));
        tempNoise.add(new Noise("Distant thunder", R.drawable.icon_rain_distant_thunder, R.raw.rain_distant_thunder, R.drawable.noise_item_6_selector));
        tempNoise.add(new Noise("Tent", R.drawable.icon_rain_tent, R.raw.rain_tent, R.drawable.noise_item_7_selector));
        tempNoise.add(new Noise("Window", R.drawable.icon_rain_window, R.raw.rain_window, R.drawable.noise_item_8_selector));
        tempNoise.add(new Noise("Roof", R.drawable.icon_rain_roof, R.raw.rain_roof, R.drawable.noise_item_9_selector));
        // Ocean run, indexes 9 to 15, backgrounds 1 to 7; Calm waves shows the count starting
        // again at 1 after Roof's 9.
        tempNoise.add(new Noise("Calm waves", R.drawable.icon_ocean_gentle_waves, R.raw.ocean_calm_waves, R.drawable.noise_item_1_selector));
        tempNoise.add(new Noise("Waves", R.drawable.icon_ocean_waves, R.raw.ocean_waves, R.drawable.noise_item_2_selector));
        tempNoise.add(new Noise("Seagulls", R.drawable.icon_ocean_seagulls, R.raw.ocean_seagulls, R.drawable.noise_item_3_selector));
        tempNoise.add(new Noise("Scuba diver", R.drawable.icon_ocean_scuba_diver, R.raw.ocean_diver, R.drawable.noise_item_4_selector));
        tempNoise.add(new Noise("Dolphins", R.drawable.icon_ocean_dolphin, R.raw.ocean_dolphins, R.drawable.noise_item_5_selector));
        tempNoise.add(new Noise("Sailboart", R.drawable.icon_ocean_sailboat, R.raw.ocean_sailboat, R.drawable.noise_item_6_selector));
        tempNoise.add(new Noise("Whale", R.drawable.icon_ocean_whale, R.raw.ocean_whale, R.drawable.noise_item_7_selector));
        // Water run, indexes 16 to 19; all four keep background 1 instead of counting up, so these
        // tiles differ only by their icons.
        tempNoise.add(new Noise("River", R.drawable.icon_water_river, R.raw.water_river, R.drawable.noise_item_1_selector));
        tempNoise.add(new Noise("Brook", R.drawable.icon_water_brook, R.raw.water_brook, R.drawable.noise_item_1_selector));
        tempNoise.add(new Noise("Creek", R.drawable.icon_water_creek, R.raw.water_creek, R.drawable.noise_item_1_selector));
        tempNoise.add(new Noise("Waterfall", R.drawable.icon_water_waterfall, R.raw.water_waterfall, R.drawable.noise_item_1_selector));
        // City run, indexes 20 to 27; Coffee shop and Fountain both take background 2, so the
        // count ends at 7, not 8.
        tempNoise.add(new Noise("Musician", R.drawable.icon_city_musician, R.raw.city_musician, R.drawable.noise_item_1_selector));
        tempNoise.add(new Noise("Coffee shop", R.drawable.icon_city_coffee_shop, R.raw.city_coffee_shop, R.drawable.noise_item_2_selector));
        tempNoise.add(new Noise("Fountain", R.drawable.icon_city_fountain, R.raw.city_fountain, R.drawable.noise_item_2_selector));
        tempNoise.add(new Noise("Children", R.drawable.icon_city_children, R.raw.city_children, R.drawable.noise_item_3_selector));
        tempNoise.add(new Noise("Traffict", R.drawable.icon_city_traffic, R.raw.city_traffic, R.drawable.noise_item_4_selector));
        tempNoise.add(new Noise("Subway", R.drawable.icon_city_subway, R.raw.city_subway, R.drawable.noise_item_5_selector));
        tempNoise.add(new Noise("Road work", R.drawable.icon_city_road_work, R.raw.city_works, R.drawable.noise_item_6_selector));
        // Train station reuses the icon drawable of the traffic entry at index 24 but has its own
        // sound.
        tempNoise.add(new Noise("Train station", R.drawable.icon_city_traffic, R.raw.city_train_station, R.drawable.noise_item_7_selector));
        // Home run, indexes 28 to 37; ten entries over nine backgrounds, with Fridge and Vintage
        // Clock both on 9.
        tempNoise.add(new Noise("Fan", R.drawable.icon_home_fan, R.raw.home_fan, R.drawable.noise_item_1_selector));
        tempNoise.add(new Noise("Air Conditioner", R.drawable.icon_home_air_conditioner, R.raw.home_air_conditioner, R.drawable.noise_item_2_selector));
        tempNoise.add(new Noise("Hairdryer", R.drawable.icon_home_hairdryer, R.raw.home_hairdryer, R.drawable.noise_item_3_selector));
        tempNoise.add(new Noise("Vacuum cleane", R.drawable.icon_home_vacuum_cleaner, R.raw.home_vacuum_cleaner, R.drawable.noise_item_4_selector));
        tempNoise.add(new Noise("Cat purring", R.drawable.icon_home_cat_purring, R.raw.home_cat_purring, R.drawable.noise_item_5_selector));
        tempNoise.add(new Noise("Shower", R.drawable.icon_home_shower, R.raw.home_shower, R.drawable.noise_item_6_selector));
        tempNoise.add(new Noise("Washing machin", R.drawable.icon_home_washing_machine, R.raw.home_washing_machine, R.drawable.noise_item_7_selector));
        tempNoise.add(new Noise("Jacuzzi", R.drawable.icon_home_jacuzzi, R.raw.home_jacuzzi, R.drawable.noise_item_8_selector));
        tempNoise.add(new Noise("Fridge", R.drawable.icon_home_fridge, R.raw.home_fridge, R.drawable.noise_item_9_selector));
        tempNoise.add(new Noise("Vintage Clock", R.drawable.icon_home_clock, R.raw.home_clock, R.drawable.noise_item_9_selector));
        // Music run, indexes 38 to 44; Flute, Sax and Native Am. all take background 5.
        tempNoise.add(new Noise("Piano", R.drawable.icon_music_piano, R.raw.music_piano, R.drawable.noise_item_1_selector));
        tempNoise.add(new Noise("Guitar", R.drawable.icon_music_guitar, R.raw.music_guitar, R.drawable.noise_item_2_selector));
        tempNoise.add(new Noise("Violin", R.drawable.icon_music_violin, R.raw.music_violin, R.drawable.noise_item_3_selector));
        tempNoise.add(new Noise("Harp", R.drawable.icon_music_harp, R.raw.music_harp, R.drawable.noise_item_4_selector));
        // This Flute, index 42, and the oriental Flute at index 67 share a name but not a sound or
        // icon, so only their resources tell them apart.
        tempNoise.add(new Noise("Flute", R.drawable.icon_music_flute, R.raw.music_flute, R.drawable.noise_item_5_selector));
        tempNoise.add(new Noise("Sax", R.drawable.icon_music_sax, R.raw.music_sax, R.drawable.noise_item_5_selector));
        tempNoise.add(new Noise("Native Am.", R.drawable.icon_music_native, R.raw.music_native, R.drawable.noise_item_5_selector));
        // Daytime nature run, indexes 45 to 54; Cicadas and Train horn both take background 9.
        tempNoise.add(new Noise("Blackbirds", R.drawable.icon_nature_day_birds, R.raw.nature_day_blackbirds, R.drawable.noise_item_1_selector));
        tempNoise.add(new Noise("Crows", R.drawable.icon_nature_day_crow, R.raw.nature_day_crows, R.drawable.noise_item_2_selector));
        tempNoise.add(new Noise("Farm", R.drawable.icon_nature_day_farm, R.raw.nature_day_farm, R.drawable.noise_item_3_selector));
        tempNoise.add(new Noise("Cowbells", R.drawable.icon_nature_day_cowbells, R.raw.nature_day_cowbells, R.drawable.noise_item_4_selector));
        tempNoise.add(new Noise("Sheep", R.drawable.icon_nature_day_sheep, R.raw.nature_day_sheep, R.drawable.noise_item_5_selector));
        tempNoise.add(new Noise("Horse", R.drawable.icon_nature_day_horse, R.raw.nature_day_horse, R.drawable.noise_item_6_selector));
        tempNoise.add(new Noise("Eagle", R.drawable.icon_nature_day_eagle, R.raw.nature_day_eagle, R.drawable.noise_item_7_selector));
        tempNoise.add(new Noise("Turtledove", R.drawable.icon_nature_day_turtledove, R.raw.nature_day_turtledove, R.drawable.noise_item_8_selector));
        tempNoise.add(new Noise("Cicadas", R.drawable.icon_nature_day_cicadas, R.raw.nature_day_cicadas, R.drawable.noise_item_9_selector));
        tempNoise.add(new Noise("Train horn", R.drawable.icon_nature_day_train, R.raw.nature_day_train_horn, R.drawable.noise_item_9_selector));
        // Night nature run, indexes 55 to 62, backgrounds 1 to 8 in order with no repeats.
        tempNoise.add(new Noise("Crickets", R.drawable.icon_nature_night_cricket, R.raw.nature_night_crickets, R.drawable.noise_item_1_selector));
        tempNoise.add(new Noise("Grasshoppers", R.drawable.icon_nature_night_grasshoppers, R.raw.nature_night_grasshoppers, R.drawable.noise_item_2_selector));
        tempNoise.add(new Noise("Owls", R.drawable.icon_nature_night_owl, R.raw.nature_night_owls, R.drawable.noise_item_3_selector));
        tempNoise.add(new Noise("Wolves", R.drawable.icon_nature_night_wolf, R.raw.nature_night_wolves, R.drawable.noise_item_4_selector));
        tempNoise.add(new Noise("Loon", R.drawable.icon_nature_night_loons, R.raw.nature_night_loons, R.drawable.noise_item_5_selector));
        tempNoise.add(new Noise("Coyote", R.drawable.icon_nature_night_coyote, R.raw.nature_night_coyote, R.drawable.noise_item_6_selector));
        tempNoise.add(new Noise("Coqui", R.drawable.icon_nature_night_coqui, R.raw.nature_night_coqui, R.drawable.noise_item_7_selector));
        tempNoise.add(new Noise("Frogs", R.drawable.icon_nature_night_frog, R.raw.nature_night_frogs, R.drawable.noise_item_8_selector));
        // Oriental run, indexes 63 to 70, backgrounds 1 to 8.
        tempNoise.add(new Noise("Bowls", R.drawable.icon_oriental_bowl, R.raw.oriental_bowls, R.drawable.noise_item_1_selector));
        tempNoise.add(new Noise("Gong", R.drawable.icon_oriental_gong, R.raw.oriental_gong, R.drawable.noise_item_2_selector));
        tempNoise.add(new Noise("Bells", R.drawable.icon_oriental_bell, R.raw.oriental_bells, R.drawable.noise_item_3_selector));
        tempNoise.add(new Noise("Om", R.drawable.icon_oriental_om, R.raw.oriental_om, R.drawable.noise_item_4_selector));
        tempNoise.add(new Noise("Flute", R.drawable.icon_oriental_flute, R.raw.oriental_flute, R.drawable.noise_item_5_selector));
        tempNoise.add(new Noise("Didgeridoo", R.drawable.icon_oriental_didgeridoo, R.raw.oriental_didgeridoo, R.drawable.noise_item_6_selector));
        tempNoise.add(new Noise("Chimes", R.drawable.icon_oriental_chimes, R.raw.oriental_chimes, R.drawable.noise_item_7_selector));
        tempNoise.add(new Noise("Guzheng", R.drawable.icon_oriental_string, R.raw.oriental_string, R.drawable.noise_item_8_selector));
        // Air run, indexes 71 to 74, backgrounds 1 to 4. The fire pair at 75 and 76 goes on with 5
        // and 6 rather than starting again at 1.
        tempNoise.add(new Noise("Light wind", R.drawable.icon_air_light_wind, R.raw.air_light_wind, R.drawable.noise_item_1_selector));
        tempNoise.add(new Noise("Strong wind", R.drawable.icon_air_strong_wind, R.raw.air_strong_wind, R.drawable.noise_item_2_selector));
        tempNoise.add(new Noise("Mountain wind", R.drawable.icon_air_wind_mountain, R.raw.air_wind_mountain, R.drawable.noise_item_3_selector));
        tempNoise.add(new Noise("Under the door", R.drawable.icon_air_wind_door, R.raw.air_wind_door, R.drawable.noise_item_4_selector));
        tempNoise.add(new Noise("Campfire", R.drawable.icon_fire_campfire, R.raw.fire_campfire, R.drawable.noise_item_5_selector));
        // Fireplace becomes index 76, the last entry. This call has to stay after Campfire to keep
        // that order, and before the return so the list is whole.
        NoiseGroups.createGroup("Fireplace", R.drawable.icon_fire_fireplace, R.raw.fire_fireplace, R.drawable.noise_item_6_selector, tempNoise);
        // Nothing here keeps a reference to the list, so the caller alone holds it; removing or
        // reordering entries shifts every index after them.
        return tempNoise;
    }
}
