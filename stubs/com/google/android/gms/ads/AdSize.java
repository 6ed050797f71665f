// Stand-in for the Google Mobile Ads service, which is not served here: it loads no ads.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
