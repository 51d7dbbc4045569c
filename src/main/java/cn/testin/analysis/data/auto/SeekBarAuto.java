/*
 * Records a seek bar interaction, reported when tracking of a touch stops, as a testin_viewClick
 * event. When cp.a(1) allows it, a Runnable on bu.a().execute casts args[0] to SeekBar and
 * resolves its Activity. After the cp.b, cp.c and cp.a filters, it tracks the payload from
 * cp.a(seekBar, activity).
 */
package cn.testin.analysis.data.auto;

import android.app.Activity;
import android.widget.SeekBar;

import cn.testin.analysis.data.TestinDataApi;
import cn.testin.analysis.data.bu;
import cn.testin.analysis.data.cp;

public class SeekBarAuto {
    public static void onStopTrackingTouchAuto(final Object[] args) {
        if (cp.a(1)) {
            bu.a().execute(new Runnable() {
                public void run() {
                    try {
                        SeekBar seekBar = (SeekBar) args[0];
                        if (!cp.b(seekBar)) {
                            Activity activity = cp.a(seekBar);
                            if (!cp.c(activity)) {
                                if (!cp.a((Object) seekBar)) {
                                    TestinDataApi.track("testin_viewClick", cp.a(seekBar, activity));
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A ClassCastException from a non-SeekBar args[0] ends here without
                        // tracking.
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
