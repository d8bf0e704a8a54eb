package com.zenletro.ddf.dkpt.base;

import com.facebook.soloader.SoLoader;

/** Robolectric-only Application: makes SoLoader a no-op before MyApp starts Fresco. */
public class TestMyApp extends MyApp {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
