/*
 * Gives every screen one start order: portrait lock on phones, then injection from the application
 * component, then the presenter's create. The presenter from getPresenter then follows the
 * activity. It gets postCreate and resume after the framework call, and pause and destroy before
 * it, so it starts after the activity and stops before it. getPresenter is called again at each
 * step, so a subclass must return the same injected object every time. It also offers full-screen
 * layout with status-bar padding, and starting an activity by class with optional extras.
 */
package com.torsarix.subscriptions.ui.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.torsarix.subscriptions.FonApplication;
import com.torsarix.subscriptions.FonApplicationComponent;
import com.torsarix.subscriptions.utils.DeviceUtils;

/**
 * Base of every screen. Injection runs in onCreate, before the subclass sets its content, and the
 * presenter returned by getPresenter (none when null) follows the activity's lifecycle.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract void initializeInjection(FonApplicationComponent fonApplicationComponent);

    protected abstract BasePresenter getPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceUtils.setOrientationPortraitInPhone(this);
        // Must run before getPresenter is read, since subclasses return an injected field that
        // stays null until this call.
        initializeInjection(FonApplication.get(this).component());
        // A null presenter skips every forwarding here and in the later callbacks, so screens
        // without one need no stubs.
        if (getPresenter() != null) {
            getPresenter().create(savedInstanceState);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (getPresenter() != null) {
            getPresenter().postCreate(savedInstanceState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getPresenter() != null) {
            getPresenter().resume();
        }
    }

    @Override
    protected void onPause() {
        // Forwarded before super.onPause, so the presenter winds down before the framework pauses
        // the activity.
        if (getPresenter() != null) {
            getPresenter().pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Same order as onPause: the presenter is destroyed while the activity has not yet run its
        // own onDestroy.
        if (getPresenter() != null) {
            getPresenter().destroy();
        }
        super.onDestroy();
    }

    /**
     * Lays the window out behind a transparent status bar; the view with the given id keeps clear
     * of it through a top padding of the status bar's height.
     */
    protected void setFullScreen(int resLayoutNoFullScreen) {
        // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets the content extend under the status bar, which
        // is why a padding is added below.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Window.setStatusBarColor exists only from API 21, so older devices keep their own status
        // bar color.
        if (DeviceUtils.isPostLollipop()) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        addStatusBarPadding(findViewById(resLayoutNoFullScreen));
    }

    public void startActivity(Class activityClass) {
        startActivity(activityClass, null);
    }

    public void startActivity(Class activityClass, Bundle extras) {
        Intent intent = new Intent(this, activityClass);
        // With null extras the intent carries only the target class.
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    /**
     * Package-private and static, so BaseFragment.initializeStatusBar can reuse it for a
     * fragment's view.
     */
    static void addStatusBarPadding(View view) {
        Context context = view.getContext();
        // getIdentifier returns 0 when the platform has no such dimension, and the height then
        // falls back to 0 with no padding added.
        int resStatusBarHeight = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = resStatusBarHeight > 0 ? context.getResources().getDimensionPixelSize(resStatusBarHeight) : 0;
        // Adds onto the existing top padding rather than replacing it: 16px of padding plus a 24px
        // status bar gives 40px, and a second call would give 64px.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
