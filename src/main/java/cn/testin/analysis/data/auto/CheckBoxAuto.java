/*
 * Records a check-state change as a testin_viewClick event. When cp.a(1) is true, a Runnable given
 * to bu.a().execute takes the view from args[0] and resolves its Activity with cp.a(view). It then
 * tracks cp.a(view, activity) after the cp.b, cp.c and cp.a filters pass.
 */
package cn.testin.analysis.data.auto;

import android.app.Activity;
import android.view.View;

import cn.testin.analysis.data.TestinDataApi;
import cn.testin.analysis.data.bu;
import cn.testin.analysis.data.cp;

public class CheckBoxAuto {
    public static void onCheckedChangedAuto(final Object[] args) {
        if (cp.a(1)) {
            bu.a().execute(new Runnable() {
                public void run() {
                    try {
                        View view = (View) args[0];
                        if (!cp.b(view)) {
                            Activity activity = cp.a(view);
                            if (!cp.c(activity)) {
                                if (!cp.a((Object) view)) {
                                    TestinDataApi.track("testin_viewClick", cp.a(view, activity));
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A ClassCastException from a non-View args[0] lands here and the event is
                        // dropped.
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
