/*
 * Reports a support-library Fragment as a page view through TestinDataApi.trackPage when it
 * becomes visible. A fragment counts as visible when it is not hidden, has its user-visible hint
 * set and is resumed. Each hook takes the fragment from args[0] and tests the two conditions it
 * does not itself change, plus its own new value. These hooks call trackPage directly rather than
 * through bu.a().
 */
package cn.testin.analysis.data.auto;

import android.support.v4.app.Fragment;

import cn.testin.analysis.data.TestinDataApi;
import cn.testin.analysis.data.cp;

public class FragmentAuto {
    public static void onHiddenChangedAuto(Object... args) {
        try {
            Fragment fragment = (Fragment) args[0];
            if (!cp.b(fragment)) {
                // args[1] is the new hidden flag. For example, hidden=false on a resumed fragment
                // whose hint is true tracks a page, while hidden=true never does.
                if (!(Boolean) args[1] && fragment.getUserVisibleHint() && fragment.isResumed()) {
                    if (!cp.a(fragment)) {
                        TestinDataApi.trackPage(fragment);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onResumeAuto(Object... args) {
        try {
            Fragment fragment = (Fragment) args[0];
            if (!cp.b(fragment)) {
                // Being resumed is implied by this hook, so only hidden state and the hint are
                // checked.
                if (!fragment.isHidden() && fragment.getUserVisibleHint()) {
                    if (!cp.a(fragment)) {
                        TestinDataApi.trackPage(fragment);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setUserVisibleHintAuto(Object... args) {
        try {
            Fragment fragment = (Fragment) args[0];
            if (!cp.b(fragment)) {
                if ((Boolean) args[1] && !fragment.isHidden() && fragment.isResumed()) {
                    if (!cp.a(fragment)) {
                        TestinDataApi.trackPage(fragment);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
