package app.noise;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.model.Noise;

/**
 * Plays or stops a tile's sound, then redraws the grids so this tile, and the same sound on the
 * other category pages, show whether it plays.
 */
public class NoiseClickListener implements View.OnClickListener {
    public final NoiseFragment.NoiseAdapter adapter;
    public final Noise noise;
    public final NoiseFragment.NoiseAdapter.NoiseViewHolder holder;

    public NoiseClickListener(NoiseFragment.NoiseAdapter adapter, Noise noise, NoiseFragment.NoiseAdapter.NoiseViewHolder holder) {
        this.adapter = adapter;
        this.noise = noise;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The tile that was tapped is redrawn by its position, so only its own row is rebound on
        // this page.
        adapter.activity.playNoise(noise);
        adapter.notifyItemChanged(holder.getAdapterPosition());
        // The same sound can sit on other category pages at another position, so those pages
        // redraw their whole grids instead.
        for (Fragment fragment : adapter.activity.getSupportFragmentManager().getFragments()) {
            NoiseFragment.NoiseAdapter other = fragment instanceof NoiseFragment ? ((NoiseFragment) fragment).adapter : null;
            // Fragments that are no NoiseFragment, or have no adapter, are skipped, and this page
            // is skipped because its tile is already redrawn.
            if (other != null && other != adapter) {
                other.notifyDataSetChanged();
            }
        }
    }
}
