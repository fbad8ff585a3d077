/*
 * Shows the stored favorite sound mixes in a list where each one can be played, renamed or
 * deleted, backed by Sugar ORM records and a bound MediaPlayerService. On the first launch a
 * background task seeds a fixed set of default favorites, records that in shared preferences and
 * only then binds the service; on later launches onStart binds it directly. The list adapter is
 * created in onServiceConnected, because its constructor and row binding read the service's
 * playing sounds and playing favorite id. When sounds are playing that belong to no favorite, an
 * unnamed entry is added at the top and is stored with copies of those sounds once its name field
 * loses focus.
 */
package com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.activities;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orm.SugarRecord;
import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.R;
import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.model.Favorite;
import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.model.Noise;
import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.services.MediaPlayerService;
import ui.main.AdCallbackAdapter;
import ui.main.FavoriteHelper;
import util.PreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FavoritesActivity extends AdCallbackAdapter implements View.OnClickListener {
    /**
     * Index at which the entry for the current unsaved mix is inserted, which puts it first in the
     * list.
     */
    public static final int DEFAULT_INDEX = 0;

    public View backButton, progressBar;
    public ImageView shareButton;
    public RecyclerView favoritesList;
    /**
     * Mirrors the stored PREF_IS_GENERATED_FAVORITE value and stays false until the seeding task
     * finishes; it decides whether back is allowed and whether onStart binds the service.
     */
    public boolean generatedFlag;

    /**
     * Set in onServiceConnected and null before that, so the adapter, which dereferences it, must
     * not be built earlier.
     */
    public MediaPlayerService service;
    /**
     * True from onServiceConnected until onServiceDisconnected; onStop unbinds only while it is
     * set.
     */
    public boolean isBound = false;

    @Override
    public void onBackPressed() {
        // Back is ignored while the default favorites are still being generated
        if (generatedFlag) {
            super.onBackPressed();
        }
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_list);

        backButton = findViewById(R.id.imv_back);
        shareButton = findViewById(R.id.share);
        progressBar = findViewById(R.id.progress);
        favoritesList = findViewById(R.id.rec_favorite);

        // Both buttons go through onClick below, which tells them apart by view id.
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // This reads the "PREF" file that PreferenceUtils writes.
        generatedFlag = getSharedPreferences("PREF", Context.MODE_PRIVATE).getBoolean("PREF_IS_GENERATED_FAVORITE", false);
        if (!generatedFlag) {
            // Seeds the default favorites once, then binds to the player service
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // The progress view stays visible for the whole seeding run and is hidden
                    // again in onPostExecute.
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                protected Void doInBackground(Void... voids) {
                    // Each createFavorite call gets the current favorite, sounds tagged with that
                    // favorite's uniqueId at volume 50, and the name for the next favorite; the
                    // favorite it returns is the one the next call's sounds are tagged with.
                    Favorite favorite = new Favorite("A relaxing coffee");
                    favorite = FavoriteHelper.createFavorite(FavoritesActivity.this, favorite, new Noise[]{
                            new Noise("Musician", R.drawable.icon_city_musician, R.raw.city_musician, 50, favorite.uniqueId),
                            new Noise("Coffee shop", R.drawable.icon_city_coffee_shop, R.raw.city_coffee_shop, 50, favorite.uniqueId)
                    }, "Peace of the night");
                    favorite = FavoriteHelper.createFavorite(FavoritesActivity.this, favorite, new Noise[]{
                            new Noise("Violin", R.drawable.icon_music_violin, R.raw.music_violin, 50, favorite.uniqueId),
                            new Noise("Crickets", R.drawable.icon_nature_night_cricket, R.raw.nature_night_crickets, 50, favorite.uniqueId),
                            new Noise("Owls", R.drawable.icon_nature_night_owl, R.raw.nature_night_owls, 50, favorite.uniqueId)
                    }, "Marine dream");
                    favorite = FavoriteHelper.createFavorite(FavoritesActivity.this, favorite, new Noise[]{
                            new Noise("Calm waves", R.drawable.icon_ocean_gentle_waves, R.raw.ocean_calm_waves, 50, favorite.uniqueId),
                            new Noise("Campfire", R.drawable.icon_fire_campfire, R.raw.fire_campfire, 50, favorite.uniqueId),
                            new Noise("Piano", R.drawable.icon_music_piano, R.raw.music_piano, 50, favorite.uniqueId)
                    }, "Contact with nature");
                    favorite = FavoriteHelper.createFavorite(FavoritesActivity.this, favorite, new Noise[]{
                            new Noise("Creek", R.drawable.icon_water_creek, R.raw.water_creek, 50, favorite.uniqueId),
                            new Noise("Blackbirds", R.drawable.icon_nature_day_birds, R.raw.nature_day_blackbirds, 50, favorite.uniqueId),
                            new Noise("Harp", R.drawable.icon_music_harp, R.raw.music_harp, 50, favorite.uniqueId)
                    }, "Asian journey");
                    favorite = FavoriteHelper.createFavorite(FavoritesActivity.this, favorite, new Noise[]{
                            new Noise("Guzheng", R.drawable.icon_oriental_string, R.raw.oriental_string, 50, favorite.uniqueId),
                            new Noise("Brook", R.drawable.icon_water_brook, R.raw.water_brook, 50, favorite.uniqueId),
                            new Noise("Blackbirds", R.drawable.icon_nature_day_birds, R.raw.nature_day_blackbirds, 50, favorite.uniqueId)
                    }, "Surfing among dolphins");
                    favorite = FavoriteHelper.createFavorite(FavoritesActivity.this, favorite, new Noise[]{
                            new Noise("Dolphins", R.drawable.icon_ocean_dolphin, R.raw.ocean_dolphins, 50, favorite.uniqueId),
                            new Noise("Saiboart", R.drawable.icon_ocean_sailboat, R.raw.ocean_sailboat, 50, favorite.uniqueId),
                    }, "Relaxation on the beach");
                    favorite = FavoriteHelper.createFavorite(FavoritesActivity.this, favorite, new Noise[]{
                            new Noise("Waves", R.drawable.icon_ocean_waves, R.raw.ocean_waves, 50, favorite.uniqueId),
                            new Noise("Seagulls", R.drawable.icon_ocean_seagulls, R.raw.ocean_seagulls, 50, favorite.uniqueId)
                    }, "Rainy day");
                    favorite = FavoriteHelper.createFavorite(FavoritesActivity.this, favorite, new Noise[]{
                            new Noise("Morning rain", R.drawable.icon_rain_morning, R.raw.rain_morning_rain, 50, favorite.uniqueId),
                            new Noise("Thunder", R.drawable.icon_rain_thunders, R.raw.rain_thunders, 50, favorite.uniqueId)
                    }, "Relaxing rain");
                    // The last favorite has no next name to pass on, so it and its two sounds are
                    // saved directly here.
                    saveFavoriteWithNoises(favorite,
                            new Noise("Light rain", R.drawable.icon_rain_light, R.raw.rain_light, 50, favorite.uniqueId),
                            new Noise("Piano", R.drawable.icon_music_piano, R.raw.music_piano, 50, favorite.uniqueId)
                    );
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    // This runs on the main thread, so it can touch views and bind. The flag is
                    // set in memory and in preferences, so later launches skip seeding and bind in
                    // onStart; the bind is done here because onStart ran while the flag was still
                    // false.
                    progressBar.setVisibility(View.GONE);
                    generatedFlag = true;
                    PreferenceUtils.putBoolean(FavoritesActivity.this, "PREF_IS_GENERATED_FAVORITE", true);
                    bindService(new Intent(FavoritesActivity.this, MediaPlayerService.class), serviceConnection, Context.BIND_AUTO_CREATE);
                    super.onPostExecute(aVoid);
                }
            }.execute();
        }
        RelativeLayout adBannerContainer = findViewById(R.id.adBanner);
        // The banner is requested on every creation, whether or not seeding runs.
        AdManager.getInstance().loadBanner(this, adBannerContainer);

    }

    /**
     * Saves the favorite first, then each sound in the given order; with no sounds only the
     * favorite is saved. The sounds are tied to the favorite by the uniqueId given to their
     * constructors, not by this method.
     */
    public final void saveFavoriteWithNoises(Favorite favorite, Noise... noises) {
        favorite.save();
        for (Noise noise : noises) {
            noise.save();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_back:
                onBackPressed();
                break;
            case R.id.share:
                // Any exception while building or starting the chooser is swallowed, so a failed
                // share leaves the screen unchanged.
                try {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    // The shared text is a fixed recommendation message padded with blank lines,
                    // sent with the subject "Music".
                    String shareBody = "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies" + "\n\n";
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Music");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(sharingIntent, "choose one"));
                } catch (Exception e) {
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // On the first launch the flag is still false here, so binding is left to the seeding
        // task's onPostExecute.
        if (generatedFlag) {
            bindService(new Intent(FavoritesActivity.this, MediaPlayerService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onStop() {
        // Unbinding is skipped when no connection was made, for example while seeding was still
        // running.
        if (isBound) {
            unbindService(serviceConnection);
        }
        super.onStop();
    }

    public ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The list is built only after binding because FavoritesAdapter reads
            // service.playingNoises and playingFavoriteId in its constructor and while binding rows.
            MediaPlayerService.LocalBinder binder = (MediaPlayerService.LocalBinder) service;
            FavoritesActivity.this.service = binder.getService();
            isBound = true;
            // Each new connection installs a fresh layout manager and adapter, so the list is
            // rebuilt from the database and the service's current state.
            favoritesList.setLayoutManager(new LinearLayoutManager(FavoritesActivity.this, LinearLayoutManager.VERTICAL, false));
            FavoritesAdapter adapter = new FavoritesAdapter();
            favoritesList.setAdapter(adapter);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            isBound = false;
        }
    };

    /**
     * Lists favorites from the database, plus an optional entry for the unsaved mix at the top,
     * and routes play, rename and delete actions to the service and the records.
     */
    public class FavoritesAdapter extends RecyclerView.Adapter<FavoritesAdapter.FavoriteViewHolder> {
        public List<Favorite> favorites;
        public boolean initialFocusDone;

        public FavoritesAdapter() {
            // Reads every Favorite record and reverses the order listAll returns them in.
            favorites = SugarRecord.listAll(Favorite.class);
            Collections.reverse(favorites);
            // Offers the current unsaved mix as a new favorite at the top
            if (!service.playingNoises.isEmpty() && service.playingFavoriteId == null) {
                // With "Waves" and "Seagulls" playing, the loop builds "Waves,Seagulls," and the
                // trailing comma is cut below to give "Waves,Seagulls".
                StringBuilder nameBuilder = new StringBuilder();
                for (Noise noise : service.playingNoises) {
                    nameBuilder.append(noise.name).append(",");
                }
                // The playing list was checked to be non-empty, so there is always at least one
                // comma to remove.
                nameBuilder.deleteCharAt(nameBuilder.length() - 1);
                favorites.add(DEFAULT_INDEX, new Favorite(nameBuilder.toString()));
            } else {
                // With no unsaved entry there is no field that needs the initial focus, so it is
                // marked as done.
                initialFocusDone = true;
            }
        }

        @Override
        public FavoriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FavoriteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite, parent, false));
        }

        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(FavoriteViewHolder holder, int position) {
            final Favorite favorite = favorites.get(position);
            holder.nameEdit.setText(favorite.name);
            // Puts the cursor after the last character so typing appends to the shown name.
            holder.nameEdit.setSelection(holder.nameEdit.getText().length());
            // Compared against uniqueId rather than the database id, so only the favorite the
            // service reports as playing shows the stop icon.
            String recentId = service.playingFavoriteId;
            if (recentId != null && favorite.uniqueId.equals(recentId)) {
                holder.statusIcon.setImageResource(R.drawable.ic_stop_n);
            } else {
                holder.statusIcon.setImageResource(R.drawable.ic_play_n);
            }
            holder.statusIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Paused sounds are resumed and the regular fade time set before the
                    // favorite's sounds are started.
                    service.unpauseAll();
                    service.setFadeTime(MediaPlayerService.REGULAR_FADE_TIME);
                    service.playNoises(favorite);
                    // This rebinds every row so that the play and stop icons follow the service's
                    // new playingFavoriteId.
                    notifyDataSetChanged();
                }
            });

            holder.nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The name is saved only when focus is lost. An empty name is refused and the
                    // field goes back to the stored name. The first save of the unsaved mix entry
                    // stores it together with copies of the playing sounds.
                    if (!hasFocus) {
                        if (!holder.nameEdit.getText().toString().isEmpty()) {
                            favorite.name = holder.nameEdit.getText().toString();
                            // A null id means the record has never been saved, which is the case
                            // only for the unsaved mix entry added in the constructor.
                            if (favorite.getId() == null) {
                                List<Noise> noises = new ArrayList<>();
                                for (Noise noise : service.playingNoises) {
                                    // Each copy keeps the sound's name and resources, takes its
                                    // current volume from the service and is tagged with this
                                    // favorite's uniqueId.
                                    noises.add(new Noise(noise.name, noise.iconResId, noise.soundResId, service.getVolume(noise), favorite.uniqueId));
                                }
                                saveFavoriteWithNoises(favorite, noises.toArray(new Noise[0]));
                            } else {
                                favorite.save();
                            }
                        } else {
                            holder.nameEdit.setText(favorite.name);
                        }
                    }
                }
            });
            // When the unsaved entry was added, its field at position 0 gets focus once, so the
            // user can type a name; leaving the field then stores it.
            if (!initialFocusDone && position == 0) {
                holder.nameEdit.requestFocus();
                initialFocusDone = true;
            }

            holder.removeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The record is deleted first, then the row is dropped from the in-memory list
                    // and its removal animated.
                    favorite.delete();
                    // The holder's current position is used, since the one captured at bind time
                    // is stale after earlier removals until the row is bound again.
                    int current = holder.getAdapterPosition();
                    favorites.remove(current);
                    notifyItemRemoved(current);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the unsaved entry too when present, so it is one more than the number of
            // stored records.
            return favorites.size();
        }

        /**
         * Holds the name field and the play/stop and remove icons from the item_favorite layout.
         */
        public class FavoriteViewHolder extends RecyclerView.ViewHolder {
            public EditText nameEdit;
            public ImageView statusIcon, removeIcon;

            public FavoriteViewHolder(View itemView) {
                super(itemView);
                nameEdit = itemView.findViewById(R.id.tv_name);
                statusIcon = itemView.findViewById(R.id.imv_status);
                removeIcon = itemView.findViewById(R.id.imv_remove);
            }
        }
    }
}
