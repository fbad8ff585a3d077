package com.google.android.gms.ads.mediation;

import androidx.annotation.RecentlyNonNull;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface b_2<MediationAdT, MediationAdCallbackT> {

    /**
     * This receives a u2.a_2 argument, which must not be null.
     */
    void h(@RecentlyNonNull u2.a_2 result);
}
