// Stand-in for Google Play services App Indexing (not served): no indexing here. API names it for
// GoogleApiClient.Builder.addApi.
package com.google.android.gms.appindexing;

public final class AppIndex {

    public static final AppIndex API = new AppIndex();

    private AppIndex() {
    }
}
