// Stand-in for the Facebook Audience Network SDK (not rebuilt): an ad that a listener reports on.
package com.facebook.ads;

public interface Ad {
}
