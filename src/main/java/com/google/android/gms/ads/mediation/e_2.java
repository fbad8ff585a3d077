package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import javax.annotation.ParametersAreNonnullByDefault;

import app.touch.vq;

@ParametersAreNonnullByDefault
public class e_2 extends MediationAdConfiguration {

    /**
     * The config argument is accepted but not passed on to MediationAdConfiguration. Every other argument is forwarded
     * to the superclass in the same order.
     */
    public e_2(Context context, String primaryText, Bundle firstBundle, Bundle secondBundle, boolean flag,
                                 Location location, int firstValue, int secondValue, String secondaryText,
                                 String tertiaryText, vq config) {
        super(context, primaryText, firstBundle, secondBundle, flag, location, firstValue, secondValue, secondaryText, tertiaryText);
    }

}
