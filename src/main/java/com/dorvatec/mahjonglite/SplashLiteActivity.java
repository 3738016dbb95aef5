/*
 * When loading data finishes, this splash screen starts the lite main activity instead of doing
 * the parent's handling.
 */
package com.dorvatec.mahjonglite;

import android.content.Intent;

import com.telsafen.android.mahjongg.SplashActivity;

public class SplashLiteActivity extends SplashActivity
{
    @Override
    public void finishLoadingData()
    {
        // An explicit intent names MainLiteActivity directly.
        Intent intent = new Intent(this, MainLiteActivity.class);
        startActivity(intent);
    }
}
