// Stand-in for the Google Mobile Ads ad request (no ad network here); acn.a is its builder.
package com;

public class acn {
    public static class a {
        public acn a() {
            return new acn();
        }
    }
}
