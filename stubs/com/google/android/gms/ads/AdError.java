// Stand-in for the Google Mobile Ads SDK class of this name: no ad server exists here (see README).
package com.google.android.gms.ads;

public class AdError {

    private final String message;

    /**
     * Code and domain are dropped; the SDK keeps both.
     */
    public AdError(int code, String message, String domain) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
