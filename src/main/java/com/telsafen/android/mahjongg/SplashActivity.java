/*
 * Supplies the layout, a splash time of 3000 and the shared setting object to the base splash
 * activity, counts one more app run in loadingData, and starts MainActivity in finishLoadingData.
 */
package com.telsafen.android.mahjongg;

import android.content.Intent;

import com.quasanex.mahjongg.R;
import com.pelnenex.activity.DefaultSplashActivity;
import com.pelnenex.activity.Splash;
import com.pelnenex.utils.setting.AppSetting;
import com.pelnenex.utils.setting.DefaultAppSetting;

public class SplashActivity extends DefaultSplashActivity implements Splash{

    @Override
    public Splash getSplash() {
        return this;
    }

    /**
     * loadControl and loadData stay empty; the only loading work is in loadingData.
     */
    public void loadControl(){}

    public int getLayout() {
        return R.layout.activity_splash;
    }

    public void loadData() {}

    public int getSplashTime() {
        return  3000;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void loadingData() {
        AppSetting setting = DefaultAppSetting.getInstance(this);
        setting.incraseRunningApp();
    }

    @Override
    public void finishLoadingData() {
        startActivity(new Intent(this, MainActivity.class));
    }
    
    @Override
    public AppSetting getSetting() {
        return DefaultAppSetting.getInstance(this);
    }

}
