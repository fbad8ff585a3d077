/*
 * Runs the app's main screen: a tab strip over a pager of sound category pages, a play/pause
 * button, a sleep-timer dialog, a dialog listing the sounds now playing with a volume bar for
 * each, and a banner ad. onCreate starts and binds MediaPlayerService. Only when
 * onServiceConnected hands over the service are the click listeners, pager and service callback
 * wired, so the handlers that use mediaService run after binding. The service reports the time
 * left through updateTimer, and playNoise toggles one sound and refreshes the play icon and count
 * badge. volumeReceiver, registered in onStart and unregistered in onStop, shares volumeSeekBar
 * and playingListDialog with the playing-list dialog.
 */
package com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.activities;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.navigation.NavigationView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.R;
import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.model.MyApplication;
import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.model.Noise;
import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.services.MediaPlayerService;

import app.noise.NoiseFragment;
import broadcast.ReceiverRegistry;
import util.PreferenceUtils;
import ui.main.AdCallbackAdapter;
import ui.main.AnimationEndResetListener;
import ui.main.AnimationStartListener;
import ui.main.BannerAdListener;
import ui.main.CancelClickListener;
import ui.main.CustomTimerClickListener;
import ui.main.DismissClickListener;
import ui.main.ExitDialogAdListener;
import ui.main.MainDialogDismissListener;
import ui.main.PageChangeSaver;
import ui.main.RestorePageSelectionTask;
import ui.main.TimerOptionClickListener;
import ui.main.VolumeSeekBarListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainActivity extends AdCallbackAdapter implements View.OnClickListener, MediaPlayerService.ServiceCallback{


    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onClick(View v) {
        // Every view routed here gets this listener only in onServiceConnected, so mediaService is
        // already set when any case runs.
        switch (v.getId()) {
            case R.id.imv_play:
                // resume and pause return false when there is nothing to act on. A failed pause
                // still resets the icon to play, so the button never shows pause with no sounds
                // selected.
                if (mediaService.paused) {
                    if (mediaService.resume(false))
                        playButton.setImageResource(R.drawable.ic_pause);
                    else {
                        Toast.makeText(this, "No sounds selected", Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (mediaService.pause(false))
                        playButton.setImageResource(R.drawable.ic_play_n);
                    else {
                        playButton.setImageResource(R.drawable.ic_play_n);
                        Toast.makeText(this, "No sounds selected", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.layout_timer:
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setView(R.layout.dialog_time_picker2);
                AlertDialog pickerDialog = builder.create();
                pickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                pickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                pickerDialog.show();

                RadioGroup radioGroup = pickerDialog.findViewById(R.id.rad_group_time);
                // The stored value is a radio button view id, not a minute count. When nothing is
                // saved, the off option is checked.
                radioGroup.check(getSharedPreferences(PREF,MODE_PRIVATE).getInt(PREF_TIME_PICKER_POS,R.id.rad_off));

                for (int i = 0; i < radioGroup.getChildCount(); i++) {
                    View childAt = radioGroup.getChildAt(i);
                    if (childAt instanceof RadioButton) {
                        // Only RadioButton children get the option listener, so any other view
                        // inside the group is left inert.
                        childAt.setOnClickListener(new TimerOptionClickListener(this,pickerDialog));
                    }
                }

                pickerDialog.findViewById(R.id.tv_cancel).setOnClickListener(new DismissClickListener(this,pickerDialog));
                pickerDialog.findViewById(R.id.tv_custom_timer).setOnClickListener(new CustomTimerClickListener(this,pickerDialog));
                pickerDialog.findViewById(R.id.close).setOnClickListener(new CancelClickListener(this,pickerDialog));
                break;
            case R.id.imv_more:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case R.id.imv_playing_list:
                AlertDialog.Builder playingListBuilder = new AlertDialog.Builder(MainActivity.this);
                playingListBuilder.setView(R.layout.dialog_playing_list);
                // The dialog goes in a field rather than a local so that volumeReceiver and the
                // stop button in each row can check whether it is still showing.
                playingListDialog = playingListBuilder.create();
                playingListDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                playingListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                playingListDialog.show();
                // With no sounds playing, the list is never given an adapter and only the empty
                // message shows. The volume bar below is wired in both cases.
                if (mediaService.getPlayingCount() == 0) {
                    playingListDialog.findViewById(R.id.tv_no_sounds_selected).setVisibility(View.VISIBLE);
                } else {
                    RecyclerView playingRec = playingListDialog.findViewById(R.id.rec_playing);
                    playingRec.setLayoutManager(new LinearLayoutManager(MainActivity.this, RecyclerView.VERTICAL, false));
                    playingRec.setAdapter(new PlayingAdapter());
                }
                // volumeSeekBar is assigned only here, right after playingListDialog. A non-null
                // volumeSeekBar therefore means playingListDialog is non-null, which the check in
                // VolumeReceiver relies on.
                volumeSeekBar = playingListDialog.findViewById(R.id.seek_volume);
                // The bar works in raw steps of the music stream (0 to the stream maximum), not in
                // percent like the per-sound bars.
                volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));

                playingListDialog.findViewById(R.id.close).setOnClickListener(new MainDialogDismissListener(this));
                break;
            case R.id.favList:
                startActivity(new Intent(this, FavoritesActivity.class));
                break;
            // The collections button and the favorites button both open FavoritesActivity.
            case R.id.imv_collections:
                startActivity(new Intent(this, FavoritesActivity.class));
                break;
        }
    }

    public String[] storagePermissions;
    public ImageView navigationButton;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public ImageView collectionsButton, playButton;
    public ViewPager categoryPager;
    public TextView timerText;
    public TextView playingCountText;
    public View timerIcon;
    public SmartTabLayout tabLayout;
    public ImageView playingListButton, moreButton;
    public RelativeLayout adBannerLayout;
    public View timerLayout;
    public SeekBar volumeSeekBar;
    public AlertDialog playingListDialog;
    public boolean isServiceBound = false;
    public ImageView favoritesButton;
    public AudioManager audioManager;
    public CategoryPagerAdapter categoryPagerAdapter;

    /**
     * The badge shows how many sounds play. At 0 it fades out; at 1 while hidden it fades in, and
     * the start listener takes over the text. Otherwise only the text changes, which includes a
     * count of 1 while the badge is already visible.
     */
    public final void updatePlayingCount() {
        if (mediaService.getPlayingCount() == 0) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
            animation.setAnimationListener(new AnimationEndResetListener(this));
            playingCountText.startAnimation(animation);
        } else if (mediaService.getPlayingCount() == 1 && playingCountText.getVisibility() == View.GONE) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            animation.setAnimationListener(new AnimationStartListener(this));
            playingCountText.startAnimation(animation);
        } else {
            playingCountText.setText("" + mediaService.getPlayingCount());
        }
    }

    @Override
    public void updateTimer(int secondsLeft) {
        // While a timer runs its time left takes the place of the timer icon
        if (secondsLeft > 0) {
            // Hours are not wrapped, so the text grows past 24 hours. For 3725 seconds: 3725/3600
            // = 1, 3725/60 = 62 and 62 % 60 = 2, 3725 % 60 = 5, giving "1:02:05".
            timerText.setText(String.format(Locale.US, "%d:%02d:%02d", secondsLeft / 3600, secondsLeft / 60 % 60, secondsLeft % 60));
            timerText.setVisibility(View.VISIBLE);
            timerIcon.setVisibility(View.GONE);
        } else {
            timerText.setVisibility(View.GONE);
            timerIcon.setVisibility(View.VISIBLE);
            // A timer reaching zero resets the icon to play only if the service reports no sounds
            // left playing.
            if (mediaService.getPlayingCount() == 0) {
                playButton.setImageResource(R.drawable.ic_play_n);
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        storagePermissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };

        navigationButton = findViewById(R.id.navigation);
        drawerLayout = findViewById(R.id.drawer_lay);
        navigationView = findViewById(R.id.nav_lay);
        collectionsButton = findViewById(R.id.imv_collections);
        playButton = findViewById(R.id.imv_play);
        categoryPager = findViewById(R.id.pager_category);
        timerText = findViewById(R.id.tv_timer);
        playingCountText = findViewById(R.id.tv_playing_count);
        timerIcon = findViewById(R.id.imv_timer);
        tabLayout = findViewById(R.id.tabs);
        adBannerLayout = findViewById(R.id.adBanner);
        timerLayout = findViewById(R.id.layout_timer);
        moreButton = findViewById(R.id.imv_more);
        favoritesButton = findViewById(R.id.favList);
        playingListButton = findViewById(R.id.imv_playing_list);

        Intent intent = new Intent(this, MediaPlayerService.class);
        // Starting the service before binding keeps it running after unbindService in onDestroy. A
        // service that was only bound would stop once its last client unbinds.
        startService(intent);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        MobileAds.initialize( this,new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        navigationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final DrawerLayout drawerLayout = MainActivity.this.drawerLayout;
                // Opens the start-side drawer with animation. DrawerLayout throws when the layout
                // has no drawer at that gravity.
                drawerLayout.openDrawer(GravityCompat.START, true);
            }
        });
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                return false;
            }
        });

        // adBanner is looked up again here though adBannerLayout already holds the same view.
        // onServiceConnected may later replace its children with its own AdView.
        RelativeLayout adBannerContainer = findViewById(R.id.adBanner);
        AdManager.getInstance().loadBanner(this, adBannerContainer);
    }

    /**
     * Tab titles, page count and off-screen limit all come from this array, and the index of an
     * entry is the position passed to its page.
     */
    public String[] categories = new String[]{"Oriental", "Night", "City",
            "Relaxing", "Rain", "Ocean", "Countryside", "Home", "Wind & fire", "River", "All"};

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            MediaPlayerService.LocalBinder localBinder = (MediaPlayerService.LocalBinder) binder;
            mediaService = localBinder.getService();
            isServiceBound = true;
            // Purchase state is an int in the PREF file: 2 means purchased, and a missing value
            // reads as 1, not purchased. onStart checks the same value again each time the screen
            // returns.
            if (getSharedPreferences(PREF, MODE_PRIVATE).getInt(PREF_PURCHASED, 1) == 2) {
                hideAdBanner();
            } else {
                RelativeLayout layout = adBannerLayout;
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                // A null active network skips the ad request and removes the banner area from the
                // layout instead.
                if (connectivityManager.getActiveNetworkInfo() != null) {
                    BaseAdView adView = new AdView(MainActivity.this);
                    adView.setAdUnitId(getString(R.string.banner_ads));
                    layout.removeAllViews();
                    layout.addView(adView);
                    Display defaultDisplay = getWindowManager().getDefaultDisplay();
                    DisplayMetrics metrics = new DisplayMetrics();
                    defaultDisplay.getMetrics(metrics);
                    // banner width in dp
                    adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(MainActivity.this, (int) (metrics.widthPixels / metrics.density)));
                    AdRequest.Builder requestBuilder = new AdRequest.Builder();
                    adView.loadAd(requestBuilder.build());
                    adView.setAdListener(new BannerAdListener(MainActivity.this, layout));
                } else {
                    layout.setVisibility(View.GONE);
                }
            }
            // Clicks are enabled only from here on, so no tap reaches onClick while mediaService
            // is still null.
            playButton.setOnClickListener(MainActivity.this);
            timerLayout.setOnClickListener(MainActivity.this);
            collectionsButton.setOnClickListener(MainActivity.this);
            playingListButton.setOnClickListener(MainActivity.this);
            favoritesButton.setOnClickListener(MainActivity.this);
            moreButton.setOnClickListener(MainActivity.this);
            categoryPagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager(), MainActivity.this);
            // Keeping every category page alive avoids recreating fragments when tabs are
            // switched. The limit equals the page count returned by getCount().
            categoryPager.setOffscreenPageLimit(categories.length);
            categoryPager.setAdapter(categoryPagerAdapter);
            tabLayout.setViewPager(categoryPager);
            // From here on the service reports timer ticks through updateTimer.
            mediaService.callback = MainActivity.this;
            updatePlayingCount();
            // The paused state picks the initial icon here as the onClick toggle does: play while
            // paused or when nothing plays, pause while sounds play.
            if (mediaService.paused || mediaService.getPlayingCount() == 0) {
                playButton.setImageResource(R.drawable.ic_play_n);
            } else {
                playButton.setImageResource(R.drawable.ic_pause);
            }
            // post queues the restore to run on the UI thread after this callback returns, once
            // the adapter and tab strip set above are attached.
            categoryPager.post(new RestorePageSelectionTask(MainActivity.this));
            categoryPager.addOnPageChangeListener(new PageChangeSaver(MainActivity.this));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            isServiceBound = false;
        }
    };


    /**
     * Returns the toggleNoise result: 1 started the sound, 3 refused because too many play at
     * once. Any other value leaves the icon as it is. When no service is bound nothing is toggled
     * and 2 is returned, the same code the stop buttons treat as a stopped sound.
     */
    public int playNoise(Noise noise) {
        if (isServiceBound) {
            int r = mediaService.toggleNoise(noise);
            // 1: sound started, 3: no more sounds can be played at once
            if (r == 1) {
                playButton.setImageResource(R.drawable.ic_pause);
            } else if (r == 3) {
                Toast.makeText(this, "10 sounds can be played at a time", Toast.LENGTH_LONG).show();
            }
            updatePlayingCount();
            return r;
        } else
            return 2;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        Log.d("__activity", "onDestroy");
        // Clearing the flag makes playNoise return 2 without touching the service after unbinding.
        // The service keeps running because it was also started.
        unbindService(serviceConnection);
        isServiceBound = false;
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        SharedPreferences preferences = getSharedPreferences(PREF, MODE_PRIVATE);
        boolean isPurchased = preferences.getInt(PREF_PURCHASED, 1) == 2;
        if (isPurchased) {
            hideAdBanner();
        }
        // The system volume-change broadcast keeps the playing-list volume bar in step with the
        // hardware volume keys.
        registerReceiver(volumeReceiver, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
    }

    @Override
    public void onBackPressed() {
        MyApplication myApp = (MyApplication) getApplication();
        myApp.showAdIfHomeAvailable(MainActivity.this, new ExitDialogAdListener(this));
    }

    /**
     * All four keys share the SharedPreferences file named by PREF. PREF_VOLUME is a prefix
     * followed by a sound's resource id, and its value is a percent from 0 to 100.
     */
    private static final String PREF = "PREF";
    private static final String PREF_PURCHASED = "PREF_PURCHASED";
    private static final String PREF_TIME_PICKER_POS = "PREF_TIME_PICKER_POS";
    private static final String PREF_VOLUME = "volume_";

    public MediaPlayerService mediaService;

    @Override
    public void onStop() {
        // onStart registers the receiver whether or not the service is bound, so it is always
        // unregistered here.
        unregisterReceiver(volumeReceiver);
        super.onStop();
    }


    /**
     * Collapses the banner to zero height and zero top margin instead of removing it, so views
     * laid out relative to it close the gap. Both onStart and onServiceConnected may call it, so
     * calling it twice is harmless.
     */
    public final void hideAdBanner() {
        if (adBannerLayout != null) {
            int height = 0;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adBannerLayout.getLayoutParams();
            layoutParams.height = height;
            layoutParams.topMargin = height;
            adBannerLayout.setLayoutParams(layoutParams);
        }
    }

    public VolumeReceiver volumeReceiver = new VolumeReceiver();

    public class VolumeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Refreshes the bar only while the playing-list dialog is open. A bar from a dismissed
            // dialog is left alone.
            if (volumeSeekBar != null && playingListDialog.isShowing()) {
                volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            }
        }
    }

    /**
     * FragmentPagerAdapter keeps the fragments it creates, so getItem runs once for each position
     * while the pager lives.
     */
    public class CategoryPagerAdapter extends FragmentPagerAdapter {

        public CategoryPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
        }

        @Override
        public int getCount() {
            return categories.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is a NoiseFragment told only its index, which also picks its title from
            // categories.
            NoiseFragment fragment = new NoiseFragment();
            Bundle arguments = new Bundle();
            arguments.putInt("position", position);
            fragment.setArguments(arguments);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories[position];
        }
    }

    public class PlayingAdapter extends RecyclerView.Adapter {

        /**
         * The rows come from a snapshot of the service's playing list, taken when the dialog
         * opens. Stop taps shrink this copy, not the service's list.
         */
        public List<Noise> noises = new ArrayList<>();

        public PlayingAdapter() {
            noises.addAll(mediaService.playingNoises);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PlayingViewHolder playingHolder = (PlayingViewHolder) holder;
            Noise noise = noises.get(position);
            playingHolder.iconView.setImageResource(noise.iconResId);
            // A sound with no stored volume shows at 100 percent.
            playingHolder.volumeSeekBar.setProgress(PreferenceUtils.getInt(MainActivity.this, PREF_VOLUME + noise.soundResId, 100));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PlayingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playing, parent, false));
        }

        @Override
        public int getItemCount() {
            // The row count is read live from the service rather than from the local copy, so it
            // drops as soon as a stop tap takes effect in the service.
            return mediaService.getPlayingCount();
        }

        public class PlayingViewHolder extends RecyclerView.ViewHolder {

            public ImageView iconView;
            public ImageView stopButton;
            public SeekBar volumeSeekBar;

            public PlayingViewHolder(View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.imv_icon);
                stopButton = itemView.findViewById(R.id.imv_stop);
                volumeSeekBar = itemView.findViewById(R.id.seek_volume);
                volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Binding a row sets its progress too: only the user's change is applied.
                        if (!fromUser) {
                            return;
                        }
                        MainActivity mainActivity = getMainActivity();
                        // getAdapterPosition() is read on every change rather than captured when the holder is
                        // built, because holders are recycled and their positions shift as rows
                        // are removed.
                        Noise noise = noises.get(getAdapterPosition());
                        int volume = seekBar.getProgress();
                        MediaPlayerService service = mainActivity.mediaService;
                        // Any manual volume change clears the service's playingFavoriteId before
                        // the new level is applied.
                        service.playingFavoriteId = null;
                        // The player takes a 0 to 1 level: a progress of 50 gives 0.5F on both
                        // channels.
                        float level = volume / 100.0F;
                        // apply the new volume to the matching playing sound and store it
                        for (Noise playing : service.playingNoises) {
                            if (!noise.equals(playing)) {
                                continue;
                            }
                            int soundResId = noise.soundResId;
                            if (service.mixer.players.containsKey(soundResId)) {
                                service.mixer.players.get(soundResId).setVolume(level, level);
                            }
                            PreferenceUtils.putInt(service, PREF_VOLUME + noise.soundResId, volume);
                            playing.volume = volume;
                            break;
                        }
                        ReceiverRegistry.getInstance(MainActivity.this).sendBroadcast(new Intent("volume_changed"));
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
                stopButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing the listener first means a second quick tap cannot call
                        // playNoise again and toggle the same sound back on before the row is
                        // removed.
                        v.setOnClickListener(null);
                        int pos = getAdapterPosition();
                        // Only a result of 2 removes the row. For any other result the row stays,
                        // with its stop button now inert.
                        if (getMainActivity().playNoise(noises.get(pos)) == 2) {
                            noises.remove(pos);
                            notifyItemRemoved(pos);
                            // The empty message appears only while the dialog is still showing and
                            // the service reports nothing playing.
                            if (mediaService.getPlayingCount() == 0 && playingListDialog != null && playingListDialog.isShowing()) {
                                playingListDialog.findViewById(R.id.tv_no_sounds_selected).setVisibility(View.VISIBLE);
                            }
                            // Other receivers registered with ReceiverRegistry learn that a sound
                            // was stopped from this dialog.
                            ReceiverRegistry.getInstance(MainActivity.this).sendBroadcast(new Intent("sound_stoped"));
                        }
                    }
                });
            }
        }

        /**
         * Gives the nested listeners the outer activity; in those anonymous classes a bare this
         * would mean the listener.
         */
        final MainActivity getMainActivity() {
            return MainActivity.this;
        }
    }

}
