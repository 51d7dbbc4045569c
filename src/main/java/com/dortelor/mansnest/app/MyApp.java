package com.dortelor.mansnest.app;

import android.app.Application;
import android.content.Context;

/** Placeholder until the lead's MyApp lands: only sets AppContext. */
public class MyApp extends Application {
    public static Context AppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext = getApplicationContext();
    }
}
