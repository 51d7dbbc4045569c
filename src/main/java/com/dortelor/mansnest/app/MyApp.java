/*
 * At process start, stores the application context in a static field, initializes LitePal with
 * this application and installs a Picasso singleton.
 */
package com.dortelor.mansnest.app;

import android.app.Application;
import android.content.Context;

import com.squareup.picasso.Picasso;

import org.litepal.LitePal;

/**
 * 应用入口：保存全局 Context，初始化数据库与图片加载
 */
public class MyApp extends Application {
    public static Context AppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext = getApplicationContext();
        LitePal.initialize(this);
        try {
            // setSingletonInstance throws IllegalStateException once a singleton exists, which
            // would otherwise abort startup.
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException e) {
            // already set by an earlier start in this process
        }
    }
}
