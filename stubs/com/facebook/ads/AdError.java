// Stand-in for the Facebook Audience Network SDK (not rebuilt): the error a failed load reports.
package com.facebook.ads;

public class AdError {
    public static final AdError NETWORK_ERROR = new AdError();
}
