package ui.main;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Banner callbacks: the banner is shown on load and hidden on failure, so a failed ad leaves no
 * empty space.
 */
public class BannerAdListener extends u2.b_2
{
    public final RelativeLayout bannerLayout;

    /**
     * The adapter argument is not used.
     */
    public BannerAdListener(AdCallbackAdapter adCallbackAdapter, RelativeLayout bannerLayout)
    {
        this.bannerLayout = bannerLayout;
    }

    @Override
    public void b()
    {
        Log.e("ADSTAG", "Banner onAdClosed()");
    }

    @Override
    public void c(u2.k_2 loadAdError)
    {
        Log.e("ADSTAG", "Banner onAdFailedToLoad()" + loadAdError.a);
        bannerLayout.setVisibility(View.GONE);
    }

    @Override
    public void f()
    {
        Log.e("ADSTAG", "Banner onAdLoaded()");
        bannerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void g()
    {
        Log.e("ADSTAG", "Banner onAdOpened()");
    }
}
