// Stand-in for the Google Mobile Ads SDK, which no registry that this project reaches serves.
// It fetches nothing: only the members that AndroidGame calls.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
