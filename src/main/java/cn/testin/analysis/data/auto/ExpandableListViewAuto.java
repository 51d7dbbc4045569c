/*
 * Records child and group clicks in an expandable list as testin_viewClick events. Both handlers
 * read the clicked view from args[1] and do their work in a Runnable passed to bu.a().execute,
 * gated by cp.a(1). Child clicks use the same cp.b, cp.c and cp.a filters as the other handlers.
 * Group clicks check the view and Activity only against null and add args[2] to the payload before
 * tracking.
 */
package cn.testin.analysis.data.auto;

import android.app.Activity;
import android.view.View;

import cn.testin.analysis.data.TestinDataApi;
import cn.testin.analysis.data.bu;
import cn.testin.analysis.data.cp;

import org.json.JSONObject;

public class ExpandableListViewAuto {
    public static void onChildClickAuto(final Object[] args) {
        if (cp.a(1)) {
            bu.a().execute(new Runnable() {
                public void run() {
                    try {
                        View view = (View) args[1];
                        if (!cp.b(view)) {
                            Activity activity = cp.a(view);
                            if (!cp.c(activity)) {
                                if (!cp.a((Object) view)) {
                                    TestinDataApi.track("testin_viewClick", cp.a(view, activity));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public static void onGroupClickAuto(final Object[] args) {
        if (cp.a(1)) {
            bu.a().execute(new Runnable() {
                public void run() {
                    try {
                        View view = (View) args[1];
                        // Only null is filtered here; cp.b and cp.c are not consulted for group
                        // clicks.
                        if (view != null) {
                            Activity activity = cp.a(view);
                            if (activity != null) {
                                if (!cp.a((Object) view)) {
                                    JSONObject object = cp.a(view, activity);
                                    // args[2] is stored under testin_epos as the boxed object it
                                    // is; with org.json, putting a null value removes the key
                                    // instead of adding it.
                                    object.put("testin_epos", args[2]);
                                    TestinDataApi.track("testin_viewClick", object);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
