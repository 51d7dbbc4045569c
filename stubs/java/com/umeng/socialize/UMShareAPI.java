// Stand-in for the Umeng share SDK (com.umeng.socialize): platform sign-in is a service not rebuilt here.
// getPlatformInfo answers the profile of the platform from a properties file (system property
// "umeng.profiles", by default stubs/umeng-profiles.properties), keys "PLATFORM.key" (e.g. WEIXIN.uid).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** No platform screen is opened by this stand-in, so there is no result to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        Map<String, String> profile = new HashMap<>();
        String file = System.getProperty("umeng.profiles", "stubs/umeng-profiles.properties");
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            Properties properties = new Properties();
            properties.load(reader);
            String prefix = platform.name() + ".";
            for (String key : properties.stringPropertyNames()) {
                if (key.startsWith(prefix)) {
                    profile.put(key.substring(prefix.length()), properties.getProperty(key));
                }
            }
        } catch (Exception e) {
            listener.onError(platform, 2, e);
            return;
        }
        if (profile.isEmpty()) {
            listener.onError(platform, 2, new IllegalStateException("no profile for " + platform));
        } else {
            listener.onComplete(platform, 2, profile);
        }
    }
}
