package com.torsarix.subscriptions.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.torsarix.subscriptions.FonApplication;
import com.torsarix.subscriptions.FonApplicationComponent;

/**
 * Base of the onboarding pages: injection in onCreate and the presenter, when there is one,
 * following the fragment's lifecycle.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract void initializeInjection(FonApplicationComponent fonApplicationComponent);

    protected abstract BasePresenter getPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeInjection(FonApplication.get(getActivity()).component());
        if (getPresenter() != null) {
            getPresenter().create(savedInstanceState);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getPresenter() != null) {
            getPresenter().postCreate(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getPresenter() != null) {
            getPresenter().resume();
        }
    }

    @Override
    public void onPause() {
        if (getPresenter() != null) {
            getPresenter().pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (getPresenter() != null) {
            getPresenter().destroy();
        }
        super.onDestroy();
    }

    /**
     * The page is drawn behind the status bar (see BaseActivity.setFullScreen); the view with the
     * given id keeps its content clear of it.
     */
    protected void initializeStatusBar(int resLayoutContainer) {
        BaseActivity.addStatusBarPadding(getView().findViewById(resLayoutContainer));
    }
}
