/*
 * Gives activities a fixed start-up order and a runtime-permission helper. onCreate sets the
 * layout from provideContentViewId, binds views with ButterKnife, builds the presenter through
 * createPresenter, then calls initView, initData and initListener, so subclasses can rely on bound
 * views and a presenter in all three hooks. requestRuntimePermission keeps the listener in a field
 * so that onRequestPermissionsResult, called later by the system, can report the outcome to it.
 * onDestroy detaches the presenter, which drops its running requests.
 */
package com.dortelor.mansnest.ui.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.dortelor.mansnest.listener.PermissionListener;
import com.dortelor.mansnest.utils.UIUtils;
import com.github.nukc.stateview.StateView;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Activity 基类：设置布局、绑定控件、创建 Presenter，再依次 initView、initData、initListener
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity {
    /**
     * One request code serves every permission request; results carrying any other code are
     * ignored here.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    protected T mPresenter;
    protected StateView mStateView;
    private PermissionListener mPermissionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before ButterKnife.bind, which looks the bound views up in this layout.
        setContentView(provideContentViewId());
        ButterKnife.bind(this);
        // createPresenter may return null, which onDestroy allows for.
        mPresenter = createPresenter();
        initView();
        initData();
        initListener();
    }

    protected abstract int provideContentViewId();

    protected abstract T createPresenter();

    public void initView() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    public void showToast(String msg) {
        UIUtils.showToast(msg);
    }

    /** 申请运行时权限，全部已授予时直接回调 onGranted */
    public void requestRuntimePermission(String[] permissions, PermissionListener listener) {
        // Stored before checking so the later system callback can reach it; a second request
        // replaces the first listener.
        mPermissionListener = listener;
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // Only the ungranted permissions are asked for: of two permissions where the first is
        // already granted, only the second goes to the system. If none is missing, onGranted runs
        // at once and no result callback follows.
        if (denied.isEmpty()) {
            listener.onGranted();
        } else {
            ActivityCompat.requestPermissions(this, denied.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE || mPermissionListener == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        // grantResults and permissions are parallel arrays; an empty grantResults leaves denied
        // empty, so onGranted is called.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            mPermissionListener.onGranted();
        } else {
            mPermissionListener.onDenied(denied);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the subclass built no presenter.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
