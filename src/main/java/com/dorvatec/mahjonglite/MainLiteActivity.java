/*
 * Subclasses the shared main activity so that, once the base setup has run, it starts the ad
 * library and shows an ad, and it names the lite play activity as its play screen.
 */
package com.dorvatec.mahjonglite;

import android.os.Bundle;

import com.telsafen.android.mahjongg.MainActivity;
import com.zaldenia.playads.PlayAds;

public class MainLiteActivity extends MainActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlayAds.init( this, 0, "YOUR_PLAYADS_APP_SECRET" );
        PlayAds.show( this );
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public Class<?> getPlayActivityClass() {
        return PlayLiteActivity.class;
    }

}
