/*
 * Shows the sounds of one category as a three-column grid and repaints the grid when playback
 * broadcasts arrive. onCreateView reads the "position" argument and picks the list. Positions 0–9
 * each build their own list of Noise entries and pass it to NoiseGroups.createGroup, while 10 and
 * any other value use NoiseCatalog.getAll(). That list goes to NoiseAdapter, which colours each
 * row by whether MainActivity's media service is playing it. onViewCreated adds updateReceiver to
 * ReceiverRegistry's receivers and actions maps, and onDestroyView removes it from both under the
 * same lock. Because onViewCreated runs after onCreateView, the adapter exists before the receiver
 * can fire.
 */
package app.noise;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import broadcast.ReceiverRegistry;

import catalog.NoiseCatalog;
import catalog.NoiseGroups;

import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.R;
import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.activities.MainActivity;
import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.model.Noise;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NoiseFragment extends Fragment {
    /**
     * Set in onCreateView; holds the grid that displays the adapter's rows.
     */
    public RecyclerView recyclerView;
    /**
     * Created in onCreateView and read by updateReceiver, so it must be assigned before the
     * receiver is registered in onViewCreated.
     */
    public NoiseAdapter adapter;
    /**
     * Grid layout with a span count of 3, matching the three column index sets below.
     */
    public GridLayoutManager layoutManager;
    // item indexes of the three grid columns
    public int[] firstColumnInitIndexes = {0, 3, 6, 9};
    /**
     * A grid position p falls in column p % 3; for example, item 4 gives 4 % 3 = 1, the second
     * column. Together the three arrays cover positions 0 to 11.
     */
    public int[] secondColumnInitIndexes = {1, 4, 7, 10};
    public int[] thirdColumnInitIndexes = {2, 5, 8, 11};

    /**
     * Filled from the matching init array by addIds at the end of onCreateView; the lists start
     * empty when the fragment is constructed.
     */
    public List<Integer> firstColumnIndexes = new ArrayList<>();
    public List<Integer> secondColumnIndexes = new ArrayList<>();
    public List<Integer> thirdColumnIndexes = new ArrayList<>();

    /**
     * On any of the four actions set up in onViewCreated, this rebinds every row, so
     * onBindViewHolder re-reads each sound's playing state from the media service.
     */
    public BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view to its container
        // itself.
        View view = inflater.inflate(R.layout.fragment_category, container, false);

        recyclerView = view.findViewById(R.id.rec_noise);
        // Three spans give the three columns that the index arrays above describe.
        layoutManager = new GridLayoutManager(getActivity(), 3);
        // Tells RecyclerView that changes to its items do not change its own size, so it can skip
        // a full relayout when the data changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        // The position argument picks the category list. Values without a case, such as anything
        // above 10, fall through to the full catalog.
        int position = getArguments().getInt("position");

        // Both variables point to the same ArrayList in cases 0–9, so any change
        // NoiseGroups.createGroup makes to the list it receives is what the adapter shows.
        ArrayList<Noise> tempNoise;
        List<Noise> noises;
        // Case order in the source does not matter; each case ends in break. For example, position
        // 3 builds six music entries and then calls createGroup with "Native Am." and that list.
        switch (position) {
            case 0:
                // Each case allocates a fresh list, so lists from different categories never share
                // entries.
                tempNoise = new ArrayList<>();
                noises = tempNoise;
                // Each Noise takes a label, an icon drawable, a raw audio resource and a selector
                // drawable; onBindViewHolder reads only name and iconResId.
                tempNoise.add(new Noise("Bowls", R.drawable.icon_oriental_bowl, R.raw.oriental_bowls, R.drawable.noise_item_1_selector));
                tempNoise.add(new Noise("Gong", R.drawable.icon_oriental_gong, R.raw.oriental_gong, R.drawable.noise_item_2_selector));
                tempNoise.add(new Noise("Bells", R.drawable.icon_oriental_bell, R.raw.oriental_bells, R.drawable.noise_item_3_selector));
                tempNoise.add(new Noise("Om", R.drawable.icon_oriental_om, R.raw.oriental_om, R.drawable.noise_item_4_selector));
                tempNoise.add(new Noise("Flute", R.drawable.icon_oriental_flute, R.raw.oriental_flute, R.drawable.noise_item_5_selector));
                tempNoise.add(new Noise("Didgeridoo", R.drawable.icon_oriental_didgeridoo, R.raw.oriental_didgeridoo, R.drawable.noise_item_6_selector));
                tempNoise.add(new Noise("Chimes", R.drawable.icon_oriental_chimes, R.raw.oriental_chimes, R.drawable.noise_item_7_selector));
                // createGroup receives one further sound's label and resources together with the
                // list built so far; nothing more is added to the list in this case afterwards.
                NoiseGroups.createGroup("Guzheng", R.drawable.icon_oriental_string, R.raw.oriental_string, R.drawable.noise_item_8_selector, tempNoise);
                break;
            case 1:
                tempNoise = new ArrayList<>();
                noises = tempNoise;
                tempNoise.add(new Noise("Crickets", R.drawable.icon_nature_night_cricket, R.raw.nature_night_crickets, R.drawable.noise_item_1_selector));
                tempNoise.add(new Noise("Grasshoppers", R.drawable.icon_nature_night_grasshoppers, R.raw.nature_night_grasshoppers, R.drawable.noise_item_2_selector));
                tempNoise.add(new Noise("Owls", R.drawable.icon_nature_night_owl, R.raw.nature_night_owls, R.drawable.noise_item_3_selector));
                tempNoise.add(new Noise("Wolves", R.drawable.icon_nature_night_wolf, R.raw.nature_night_wolves, R.drawable.noise_item_4_selector));
                tempNoise.add(new Noise("Loon", R.drawable.icon_nature_night_loons, R.raw.nature_night_loons, R.drawable.noise_item_5_selector));
                tempNoise.add(new Noise("Coyote", R.drawable.icon_nature_night_coyote, R.raw.nature_night_coyote, R.drawable.noise_item_6_selector));
                tempNoise.add(new Noise("Coqui", R.drawable.icon_nature_night_coqui, R.raw.nature_night_coqui, R.drawable.noise_item_7_selector));
                NoiseGroups.createGroup("Frogs", R.drawable.icon_nature_night_frog, R.raw.nature_night_frogs, R.drawable.noise_item_8_selector, tempNoise);
                break;
            case 2:
                tempNoise = new ArrayList<>();
                noises = tempNoise;
                tempNoise.add(new Noise("Musician", R.drawable.icon_city_musician, R.raw.city_musician, R.drawable.noise_item_1_selector));
                tempNoise.add(new Noise("Coffee shop", R.drawable.icon_city_coffee_shop, R.raw.city_coffee_shop, R.drawable.noise_item_2_selector));
                tempNoise.add(new Noise("Fountain", R.drawable.icon_city_fountain, R.raw.city_fountain, R.drawable.noise_item_2_selector));
                tempNoise.add(new Noise("Children", R.drawable.icon_city_children, R.raw.city_children, R.drawable.noise_item_3_selector));
                tempNoise.add(new Noise("Traffict", R.drawable.icon_city_traffic, R.raw.city_traffic, R.drawable.noise_item_4_selector));
                tempNoise.add(new Noise("Subway", R.drawable.icon_city_subway, R.raw.city_subway, R.drawable.noise_item_5_selector));
                tempNoise.add(new Noise("Road work", R.drawable.icon_city_road_work, R.raw.city_works, R.drawable.noise_item_6_selector));
                NoiseGroups.createGroup("Train station", R.drawable.icon_city_traffic, R.raw.city_train_station, R.drawable.noise_item_7_selector, tempNoise);
                break;
            // Case 6 sits between 2 and 3 in the source but is matched only when position equals
            // 6.
            case 6:
                tempNoise = new ArrayList<>();
                noises = tempNoise;
                tempNoise.add(new Noise("Blackbirds", R.drawable.icon_nature_day_birds, R.raw.nature_day_blackbirds, R.drawable.noise_item_1_selector));
                tempNoise.add(new Noise("Crows", R.drawable.icon_nature_day_crow, R.raw.nature_day_crows, R.drawable.noise_item_2_selector));
                tempNoise.add(new Noise("Farm", R.drawable.icon_nature_day_farm, R.raw.nature_day_farm, R.drawable.noise_item_3_selector));
                tempNoise.add(new Noise("Cowbells", R.drawable.icon_nature_day_cowbells, R.raw.nature_day_cowbells, R.drawable.noise_item_4_selector));
                tempNoise.add(new Noise("Sheep", R.drawable.icon_nature_day_sheep, R.raw.nature_day_sheep, R.drawable.noise_item_5_selector));
                tempNoise.add(new Noise("Horse", R.drawable.icon_nature_day_horse, R.raw.nature_day_horse, R.drawable.noise_item_6_selector));
                tempNoise.add(new Noise("Eagle", R.drawable.icon_nature_day_eagle, R.raw.nature_day_eagle, R.drawable.noise_item_7_selector));
                tempNoise.add(new Noise("Turtledove", R.drawable.icon_nature_day_turtledove, R.raw.nature_day_turtledove, R.drawable.noise_item_8_selector));
                tempNoise.add(new Noise("Cicadas", R.drawable.icon_nature_day_cicadas, R.raw.nature_day_cicadas, R.drawable.noise_item_9_selector));
                // This category passes nine entries before createGroup, the largest count
                // alongside case 7.
                NoiseGroups.createGroup("Train horn", R.drawable.icon_nature_day_train, R.raw.nature_day_train_horn, R.drawable.noise_item_9_selector, tempNoise);
                break;
            case 7:
                tempNoise = new ArrayList<>();
                noises = tempNoise;
                tempNoise.add(new Noise("Fan", R.drawable.icon_home_fan, R.raw.home_fan, R.drawable.noise_item_1_selector));
                tempNoise.add(new Noise("Air Conditioner", R.drawable.icon_home_air_conditioner, R.raw.home_air_conditioner, R.drawable.noise_item_2_selector));
                tempNoise.add(new Noise("Hairdryer", R.drawable.icon_home_hairdryer, R.raw.home_hairdryer, R.drawable.noise_item_3_selector));
                tempNoise.add(new Noise("Vacuum cleane", R.drawable.icon_home_vacuum_cleaner, R.raw.home_vacuum_cleaner, R.drawable.noise_item_4_selector));
                tempNoise.add(new Noise("Cat purring", R.drawable.icon_home_cat_purring, R.raw.home_cat_purring, R.drawable.noise_item_5_selector));
                tempNoise.add(new Noise("Shower", R.drawable.icon_home_shower, R.raw.home_shower, R.drawable.noise_item_6_selector));
                tempNoise.add(new Noise("Washing machin", R.drawable.icon_home_washing_machine, R.raw.home_washing_machine, R.drawable.noise_item_7_selector));
                tempNoise.add(new Noise("Jacuzzi", R.drawable.icon_home_jacuzzi, R.raw.home_jacuzzi, R.drawable.noise_item_8_selector));
                tempNoise.add(new Noise("Fridge", R.drawable.icon_home_fridge, R.raw.home_fridge, R.drawable.noise_item_9_selector));
                NoiseGroups.createGroup("Vintage Clock", R.drawable.icon_home_clock, R.raw.home_clock, R.drawable.noise_item_9_selector, tempNoise);
                break;
            case 8:
                tempNoise = new ArrayList<>();
                noises = tempNoise;
                tempNoise.add(new Noise("Light wind", R.drawable.icon_air_light_wind, R.raw.air_light_wind, R.drawable.noise_item_1_selector));
                tempNoise.add(new Noise("Strong wind", R.drawable.icon_air_strong_wind, R.raw.air_strong_wind, R.drawable.noise_item_2_selector));
                tempNoise.add(new Noise("Mountain wind", R.drawable.icon_air_wind_mountain, R.raw.air_wind_mountain, R.drawable.noise_item_3_selector));
                tempNoise.add(new Noise("Under the door", R.drawable.icon_air_wind_door, R.raw.air_wind_door, R.drawable.noise_item_4_selector));
                tempNoise.add(new Noise("Campfire", R.drawable.icon_fire_campfire, R.raw.fire_campfire, R.drawable.noise_item_5_selector));
                NoiseGroups.createGroup("Fireplace", R.drawable.icon_fire_fireplace, R.raw.fire_fireplace, R.drawable.noise_item_6_selector, tempNoise);
                break;
            // Case 3 is reached by value, not by its place after case 8 in the source.
            case 3:
                tempNoise = new ArrayList<>();
                noises = tempNoise;
                tempNoise.add(new Noise("Piano", R.drawable.icon_music_piano, R.raw.music_piano, R.drawable.noise_item_1_selector));
                tempNoise.add(new Noise("Guitar", R.drawable.icon_music_guitar, R.raw.music_guitar, R.drawable.noise_item_2_selector));
                tempNoise.add(new Noise("Violin", R.drawable.icon_music_violin, R.raw.music_violin, R.drawable.noise_item_3_selector));
                tempNoise.add(new Noise("Harp", R.drawable.icon_music_harp, R.raw.music_harp, R.drawable.noise_item_4_selector));
                tempNoise.add(new Noise("Flute", R.drawable.icon_music_flute, R.raw.music_flute, R.drawable.noise_item_5_selector));
                tempNoise.add(new Noise("Sax", R.drawable.icon_music_sax, R.raw.music_sax, R.drawable.noise_item_5_selector));
                NoiseGroups.createGroup("Native Am.", R.drawable.icon_music_native, R.raw.music_native, R.drawable.noise_item_5_selector, tempNoise);
                break;
            case 4:
                tempNoise = new ArrayList<>();
                noises = tempNoise;
                tempNoise.add(new Noise("Morning rain", R.drawable.icon_rain_morning, R.raw.rain_morning_rain, R.drawable.noise_item_1_selector));
                tempNoise.add(new Noise("Umbrella", R.drawable.icon_rain_umbrella, R.raw.rain_umbrella, R.drawable.noise_item_2_selector));
                tempNoise.add(new Noise("Thunder", R.drawable.icon_rain_thunders, R.raw.rain_thunders, R.drawable.noise_item_3_selector));
                tempNoise.add(new Noise("Light rain", R.drawable.icon_rain_light, R.raw.rain_light, R.drawable.noise_item_4_selector));
                tempNoise.add(new Noise("Heavy rain", R.drawable.icon_rain_heavy, R.raw.rain_heavy, R.drawable.noise_item_5_selector));
                tempNoise.add(new Noise("Distant thunder", R.drawable.icon_rain_distant_thunder, R.raw.rain_distant_thunder, R.drawable.noise_item_6_selector));
                tempNoise.add(new Noise("Tent", R.drawable.icon_rain_tent, R.raw.rain_tent, R.drawable.noise_item_7_selector));
                tempNoise.add(new Noise("Window", R.drawable.icon_rain_window, R.raw.rain_window, R.drawable.noise_item_8_selector));
                NoiseGroups.createGroup("Roof", R.drawable.icon_rain_roof, R.raw.rain_roof, R.drawable.noise_item_9_selector, tempNoise);
                break;
            case 5:
                tempNoise = new ArrayList<>();
                noises = tempNoise;
                tempNoise.add(new Noise("Calm waves", R.drawable.icon_ocean_gentle_waves, R.raw.ocean_calm_waves, R.drawable.noise_item_1_selector));
                tempNoise.add(new Noise("Waves", R.drawable.icon_ocean_waves, R.raw.ocean_waves, R.drawable.noise_item_2_selector));
                tempNoise.add(new Noise("Seagulls", R.drawable.icon_ocean_seagulls, R.raw.ocean_seagulls, R.drawable.noise_item_3_selector));
                tempNoise.add(new Noise("Scuba diver", R.drawable.icon_ocean_scuba_diver, R.raw.ocean_diver, R.drawable.noise_item_4_selector));
                tempNoise.add(new Noise("Dolphins", R.drawable.icon_ocean_dolphin, R.raw.ocean_dolphins, R.drawable.noise_item_5_selector));
                tempNoise.add(new Noise("Sailboart", R.drawable.icon_ocean_sailboat, R.raw.ocean_sailboat, R.drawable.noise_item_6_selector));
                NoiseGroups.createGroup("Whale", R.drawable.icon_ocean_whale, R.raw.ocean_whale, R.drawable.noise_item_7_selector, tempNoise);
                break;
            // Case 9 is the shortest list, with three entries before createGroup is called.
            case 9:
                tempNoise = new ArrayList<>();
                noises = tempNoise;
                tempNoise.add(new Noise("River", R.drawable.icon_water_river, R.raw.water_river, R.drawable.noise_item_1_selector));
                tempNoise.add(new Noise("Brook", R.drawable.icon_water_brook, R.raw.water_brook, R.drawable.noise_item_1_selector));
                tempNoise.add(new Noise("Creek", R.drawable.icon_water_creek, R.raw.water_creek, R.drawable.noise_item_1_selector));
                NoiseGroups.createGroup("Waterfall", R.drawable.icon_water_waterfall, R.raw.water_waterfall, R.drawable.noise_item_1_selector, tempNoise);
                break;
            // This case shows the entries of every category in a single list.
            case 10:
                // Unlike cases 0–9, this branch builds no list and calls no createGroup.
                noises = NoiseCatalog.getAll();
                break;
            default:
                // Like case 10, this branch uses the full list from NoiseCatalog.
                noises = NoiseCatalog.getAll();
        }
        // The adapter keeps this exact list reference, not a copy made here; the position value is
        // passed in as well.
        adapter = new NoiseAdapter(noises, position);
        recyclerView.setAdapter(adapter);

        // addIds appends, so on a freshly constructed fragment each column list ends up with four
        // entries, such as 0, 3, 6, 9 for the first column.
        addIds(firstColumnIndexes, firstColumnInitIndexes);
        addIds(secondColumnIndexes, secondColumnInitIndexes);
        addIds(thirdColumnIndexes, thirdColumnInitIndexes);

        return view;
    }

    /**
     * Copies the given indexes into the list.
     * @param ints  the list to add the indexes to
     * @param index the indexes to add
     */
    public final void addIds(List<Integer> ints, int[] index) {
        // Appends the values in array order after any entries already in the list. An empty array
        // adds nothing, and a null array or list throws NullPointerException.
        for (int i = 0; i < index.length; i++) {
            ints.add(index[i]);
        }
    }

    @Override
    public void onDestroyView() {
        // The registry is obtained from the fragment's context, which is still attached while
        // onDestroyView runs.
        ReceiverRegistry registry = ReceiverRegistry.getInstance(getContext());
        BroadcastReceiver receiver = this.updateReceiver;
        // Locking this same map object is what onViewCreated does, so registering and
        // unregistering this receiver cannot interleave.
        HashMap<BroadcastReceiver, ArrayList<ReceiverRegistry.Registration>> receivers = registry.receivers;
        // unregisters the receiver from every action it was registered for
        synchronized (receivers) {
            // remove returns this receiver's registrations, or null if it was never added or was
            // already removed, in which case nothing else is done.
            ArrayList<ReceiverRegistry.Registration> registrations = registry.receivers.remove(receiver);
            if (registrations != null) {
                // Only reads from registrations, which is already detached from the map, so the
                // direction of this loop does not change the result.
                for (int i = registrations.size() - 1; i >= 0; i--) {
                    ReceiverRegistry.Registration registration = registrations.get(i);
                    // onViewCreated puts the same Registration instance in both maps, so this flag
                    // and the one set in the inner loop often land on the same object.
                    registration.dead = true;
                    // Walks every action of the filter this registration was created with, which
                    // for this fragment means the four actions added in onViewCreated.
                    for (int k = 0; k < registration.filter.countActions(); k++) {
                        String action = registration.filter.getAction(k);
                        ArrayList<ReceiverRegistry.Registration> actionRegistrations = registry.actions.get(action);
                        if (actionRegistrations != null) {
                            // Walks backwards because remove(m) shifts later elements down. For
                            // example, with [A, B, A2] where A and A2 belong to this receiver: m=2
                            // removes A2, m=1 keeps B, and m=0 removes A, leaving [B].
                            for (int m = actionRegistrations.size() - 1; m >= 0; m--) {
                                ReceiverRegistry.Registration other = actionRegistrations.get(m);
                                // Compares by reference, so registrations of other receivers for
                                // the same action stay in place.
                                if (other.receiver == receiver) {
                                    other.dead = true;
                                    actionRegistrations.remove(m);
                                }
                            }
                            // Drops the action key once its list is empty, so the actions map
                            // holds no empty lists; since a size is never negative, <= 0 is the
                            // same as == 0.
                            if (actionRegistrations.size() <= 0) {
                                registry.actions.remove(action);
                            }
                        }
                    }
                }
            }
        }
        // The super call comes only after both maps have been cleaned, whether or not anything was
        // registered.
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Builds the set of actions this fragment listens for; each one becomes a key in the
        // registry's actions map.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("stop_all");
        intentFilter.addAction("volume_changed");
        intentFilter.addAction("sound_stoped");
        intentFilter.addAction("favorite_play");
        // The fragment is attached here, so getContext() returns the host context that the
        // registry is looked up with.
        ReceiverRegistry registry = ReceiverRegistry.getInstance(getContext());
        BroadcastReceiver receiver = this.updateReceiver;
        // registers the receiver for each action of the filter
        synchronized (registry.receivers) {
            // A single Registration object is shared by the receivers entry and by every action
            // entry, which lets onDestroyView flag it in both places.
            ReceiverRegistry.Registration registration = new ReceiverRegistry.Registration(intentFilter, receiver);
            ArrayList<ReceiverRegistry.Registration> registrations = registry.receivers.get(receiver);
            // The first registration of this receiver creates a list with capacity 1. If
            // onViewCreated runs again before onDestroyView, a second Registration is appended,
            // and onDestroyView removes all of them.
            if (registrations == null) {
                registrations = new ArrayList<>(1);
                registry.receivers.put(receiver, registrations);
            }
            registrations.add(registration);
            // Indexes each action separately, so a broadcast for any one of the four actions can
            // find this registration through the actions map.
            for (int i = 0; i < intentFilter.countActions(); i++) {
                String action = intentFilter.getAction(i);
                ArrayList<ReceiverRegistry.Registration> actionRegistrations = registry.actions.get(action);
                // The first listener for an action creates that action's list; later listeners
                // append to it.
                if (actionRegistrations == null) {
                    actionRegistrations = new ArrayList<>(1);
                    registry.actions.put(action, actionRegistrations);
                }
                actionRegistrations.add(registration);
            }
        }
    }

    /**
     * a class extension of RecyclerView.Adapter
     */
    public class NoiseAdapter extends RecyclerView.Adapter<NoiseAdapter.NoiseViewHolder> {
        /**
         * The same list object the fragment passed in; getItemCount and onBindViewHolder both read
         * it directly.
         */
        public List<Noise> noises;
        /**
         * Read in onBindViewHolder for the service-bound flag and the set of playing noises.
         */
        public MainActivity activity;

        public NoiseAdapter(List<Noise> noises, int position) {
            this.noises = noises;
            // Whatever getActivity() returns must be a MainActivity here, otherwise this cast throws
            // ClassCastException while the view is created.
            this.activity = (MainActivity) NoiseFragment.this.getActivity();
        }

        @Override
        public NoiseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates one row per new holder, without attaching it to the parent, because
            // RecyclerView adds rows itself.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_item_noise, parent, false);
            return new NoiseViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(NoiseViewHolder holder, int position) {
            // position is the adapter position from RecyclerView and is always within 0 to
            // noises.size() - 1.
            Noise noise = noises.get(position);
            // The && stops mediaService from being read while the service is unbound; in that case
            // every row shows as not playing. contains matches entries by Noise.equals.
            boolean contain = activity.isServiceBound && activity.mediaService.playingNoises.contains(noise);
            // Both branches set the background and the text colour, because a recycled holder
            // would otherwise keep the look of the row it last showed.
            if (!contain) {
                holder.iconView.setBackgroundResource(R.drawable.sound_bg);
                // The fragment's getResources() needs an attached fragment; if the fragment is
                // detached it throws IllegalStateException.
                holder.nameView.setTextColor(getResources().getColor(R.color.color_regular));
            } else {
                holder.iconView.setBackgroundResource(R.drawable.source_bg_white);
                holder.nameView.setTextColor(getResources().getColor(R.color.color_white));
            }
            holder.nameView.setText(noise.name);
            holder.iconView.setImageResource(noise.iconResId);
            // A new listener on each bind replaces the one left from the row's previous sound, and
            // it holds this adapter, the noise and the holder.
            holder.itemView.setOnClickListener(new NoiseClickListener(this, noise, holder));
        }

        @Override
        public int getItemCount() {
            // Follows the current size of the shared list, so the list must not change without a
            // notify call such as the one in updateReceiver.
            return noises.size();
        }

        /**
         * a class extension of RecyclerView.ViewHolder holding the icon and name views
         */
        public class NoiseViewHolder extends RecyclerView.ViewHolder {
            /**
             * Looked up once in the constructor so that binding does not repeat findViewById for
             * every row.
             */
            public ImageView iconView;
            /**
             * Shows noise.name, and its colour switches between regular and white depending on the
             * playing state.
             */
            public TextView nameView;

            public NoiseViewHolder(View view) {
                super(view);

                iconView = view.findViewById(R.id.imv_icon);
                nameView = view.findViewById(R.id.tv_name);
            }
        }
    }
}
