/*
 * Gives RxJava subscribers shared completion and error handling, leaving onNext to subclasses.
 * onError treats a DataResultException with code 10 as an expired login and calls logOut. Other
 * codes of that exception produce no action here, and any other error shows a network-error toast.
 * logOut is public and static, so it can also be called directly. It shows a login-expired toast
 * and overwrites the stored user fields with empty strings.
 */
package com.dortelor.mansnest.api;

import com.dortelor.mansnest.app.MyApp;
import com.dortelor.mansnest.utils.PrefUtils;
import com.dortelor.mansnest.utils.UIUtils;

import rx.Subscriber;

//实现公共错误处理
public abstract class MySubscriber<T> extends Subscriber<T> {

   @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof DataResultException){
            DataResultException dataResultException = (DataResultException) e;
            if (dataResultException.getCode() == 10){
                logOut();
            }
        }else {
            UIUtils.showToast("网络错误请稍后再试");
        }
    }

    public static void logOut(){
        UIUtils.showToast("登录失效，请重新登录");
        PrefUtils.setString(MyApp.AppContext, "user_id", "");
        PrefUtils.setString(MyApp.AppContext, "user_name", "");
        PrefUtils.setString(MyApp.AppContext, "user_ickname", "");
        PrefUtils.setString(MyApp.AppContext, "user_sex", "");
        PrefUtils.setString(MyApp.AppContext, "user_data", "");
        PrefUtils.setString(MyApp.AppContext, "user_headpic", "");
        PrefUtils.setString(MyApp.AppContext, "user_tokey", "");
        PrefUtils.setString(MyApp.AppContext, "user_logincount", "");
        PrefUtils.setString(MyApp.AppContext, "user_mp", "");
        PrefUtils.setString(MyApp.AppContext, "user_mail", "");
        // ifLogin is the one flag stored as a boolean, reset to false alongside the cleared
        // strings.
        PrefUtils.setBoolean(MyApp.AppContext, "ifLogin", false);
        PrefUtils.setString(MyApp.AppContext, "is_setpaypwd", "");
    }

}
