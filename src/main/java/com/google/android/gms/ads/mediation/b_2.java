package com.google.android.gms.ads.mediation;

import androidx.annotation.RecentlyNonNull;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface b_2<MediationAdT, MediationAdCallbackT> {

    /**
     * This receives an AdError argument, which must not be null.
     */
    void h(@RecentlyNonNull com.google.android.gms.ads.AdError result);
}
