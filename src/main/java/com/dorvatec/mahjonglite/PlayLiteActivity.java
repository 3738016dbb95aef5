/*
 * Subclasses the shared play activity so that an ad is shown each time it is created, after the
 * base setup has run.
 */
package com.dorvatec.mahjonglite;

import android.os.Bundle;

import com.telsafen.android.mahjongg.PlayActivity;
import com.zaldenia.playads.PlayAds;

public class PlayLiteActivity extends PlayActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlayAds.show( this );
    }
}
