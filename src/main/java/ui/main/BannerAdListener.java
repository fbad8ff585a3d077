/*
 * Banner ad callbacks that log each event at error level under the ADSTAG tag and toggle the
 * banner container: shown when an ad loads, hidden when loading fails.
 */
package ui.main;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

public class BannerAdListener extends com.google.android.gms.ads.AdListener
{
    public final RelativeLayout bannerLayout;

    public BannerAdListener(AdCallbackAdapter adCallbackAdapter, RelativeLayout bannerLayout)
    {
        this.bannerLayout = bannerLayout;
    }

    @Override
    public void onAdClosed()
    {
        Log.e("ADSTAG", "Banner onAdClosed()");
    }

    @Override
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError)
    {
        Log.e("ADSTAG", "Banner onAdFailedToLoad()" + loadAdError.getMessage());
        // GONE rather than INVISIBLE, so a failed banner leaves no empty space in the layout.
        bannerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded()
    {
        Log.e("ADSTAG", "Banner onAdLoaded()");
        bannerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdOpened()
    {
        Log.e("ADSTAG", "Banner onAdOpened()");
    }
}
