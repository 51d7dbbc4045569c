// Stand-in for the analytics SDK's settings and view helpers (see TestinDataApi): which kinds
// of auto-tracking are on, what is left out of tracking, the Activity a view belongs to, and
// the properties of a view's event.
package cn.testin.analysis.data;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class cp {
    /** Objects left out of tracking: a view, fragment or activity, or a class whose instances are all left out. */
    public static final Set<Object> ignored = Collections.synchronizedSet(new HashSet<Object>());

    /** Whether this kind of auto-tracking is on (1: view clicks); every kind is. */
    public static boolean a(int type) {
        return true;
    }

    /** Whether this view or fragment is left out of tracking itself. */
    public static boolean a(Object object) {
        return ignored.contains(object);
    }

    /** Whether there is nothing to track: no object, or one of a class left out. */
    public static boolean b(Object object) {
        return object == null || ignored.contains(object.getClass());
    }

    /** Whether an event of this activity is left out (no activity, or the activity or its class left out). */
    public static boolean c(Activity activity) {
        return activity == null || ignored.contains(activity) || ignored.contains(activity.getClass());
    }

    public static Activity a(View view) {
        return view == null ? null : a(view.getContext());
    }

    public static Activity a(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The event's properties: the view's class, id name and text, and its activity's class. */
    public static JSONObject a(View view, Activity activity) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("testin_element_type", view.getClass().getName());
            if (view.getId() != View.NO_ID) {
                try {
                    properties.put("testin_element_id", view.getResources().getResourceEntryName(view.getId()));
                } catch (Resources.NotFoundException e) {
                    properties.put("testin_element_id", String.valueOf(view.getId()));
                }
            }
            CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
            if (text != null) {
                properties.put("testin_element_content", text.toString());
            }
            properties.put("testin_screen_name", activity.getClass().getName());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return properties;
    }
}
