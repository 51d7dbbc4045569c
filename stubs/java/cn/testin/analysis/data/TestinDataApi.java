// Stand-in for the core of the analytics SDK that the auto-track hooks of
// cn.testin.analysis.data.auto report to (an analytics service, not rebuilt): it records each
// event in a log line and in an in-memory list that a caller can read back.
package cn.testin.analysis.data;

import android.support.v4.app.Fragment;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TestinDataApi {
    /** Every event recorded, oldest first: {"event": name, "properties": {...}}. */
    public static final List<JSONObject> events = Collections.synchronizedList(new ArrayList<JSONObject>());

    public static void track(String eventName, JSONObject properties) {
        JSONObject event = new JSONObject();
        try {
            event.put("event", eventName);
            event.put("properties", properties);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Log.i("TestinDataApi", event.toString());
        events.add(event);
    }

    public static void trackPage(Fragment fragment) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("testin_screen_name", fragment.getClass().getName());
            if (fragment.getActivity() != null) {
                properties.put("testin_activity", fragment.getActivity().getClass().getName());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        track("testin_pageView", properties);
    }
}
