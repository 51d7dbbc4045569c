// Stand-in for the Umeng share SDK (com.umeng.socialize): sharing is a service not rebuilt here. open() records
// the share in SHARED and reports it done on the first platform of the display list.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareAction {
    /** Every opened share, oldest first. */
    public static final List<ShareAction> SHARED = Collections.synchronizedList(new ArrayList<ShareAction>());

    public String text;
    public UMWeb media;
    public SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        SHARED.add(this);
        if (listener != null && displayList.length > 0) {
            listener.onStart(displayList[0]);
            listener.onResult(displayList[0]);
        }
    }
}
