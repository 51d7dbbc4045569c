/*
 * Records a tap on an AlertDialog button as a testin_viewClick event, for both the framework
 * dialog and the support-library dialog. onClickAuto takes the dialog from args[0] and the button
 * position from args[1], then hands a Runnable to bu.a().execute when cp.a(1) is true. Inside, it
 * routes to alertDialogAuto or, when the runtime class name matches the support-library
 * AlertDialog, to alertDialogV7Auto. Both helpers resolve the Activity, fetch the button at that
 * position and track the payload from cp.a(button, activity).
 */
package cn.testin.analysis.data.auto;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import cn.testin.analysis.data.TestinDataApi;
import cn.testin.analysis.data.bu;
import cn.testin.analysis.data.cp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AlertDialogAuto {
    private static void alertDialogAuto(AlertDialog alertDialog, int position) {
        Activity ownerActivity = alertDialog.getOwnerActivity();
        // Without an owner Activity, the Activity is derived from the dialog's context instead, so
        // both paths reach the same filter.
        if (ownerActivity == null) {
            ownerActivity = cp.a(alertDialog.getContext());
        }
        if (!cp.c(ownerActivity)) {
            // position is the DialogInterface button constant passed to the click callback, for
            // example BUTTON_POSITIVE (-1), which getButton maps to that button's view.
            Button button = alertDialog.getButton(position);
            if (!cp.b(button)) {
                if (!cp.a((Object) button)) {
                    TestinDataApi.track("testin_viewClick", cp.a(button, ownerActivity));
                }
            }
        }
    }

    private static void alertDialogV7Auto(Dialog alertDialog, int position) {
        try {
            Activity ownerActivity = alertDialog.getOwnerActivity();
            if (ownerActivity == null) {
                ownerActivity = cp.a(alertDialog.getContext());
            }
            if (!cp.c(ownerActivity)) {
                // getButton is found by reflection on the support-library class, so this class
                // needs no compile-time reference to that library and still works on the dialog
                // instance passed in.
                Method method = Class.forName("android.support.v7.app.AlertDialog").getMethod("getButton", int.class);
                method.setAccessible(true);
                View view = (View) method.invoke(alertDialog, position);
                if (!cp.b(view)) {
                    if (!cp.a((Object) view)) {
                        TestinDataApi.track("testin_viewClick", cp.a(view, ownerActivity));
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            // Any reflection failure, such as the support class being absent at runtime, is
            // printed and no event is sent.
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void onClickAuto(final Object[] args) {
        if (cp.a(1)) {
            bu.a().execute(new Runnable() {
                public void run() {
                    try {
                        // Unboxing args[1] to int throws if it is null or not an Integer. The
                        // catch below prints that exception and drops the event.
                        DialogInterface dialogInterface = (DialogInterface) args[0];
                        if (dialogInterface != null) {
                            if (dialogInterface instanceof AlertDialog) {
                                AlertDialogAuto.alertDialogAuto((AlertDialog) dialogInterface, (Integer) args[1]);
                            } else if ("android.support.v7.app.AlertDialog".equals(dialogInterface.getClass().getCanonicalName())) {
                                // the support library dialog is not an android.app.AlertDialog
                                AlertDialogAuto.alertDialogV7Auto((Dialog) dialogInterface, (Integer) args[1]);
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
