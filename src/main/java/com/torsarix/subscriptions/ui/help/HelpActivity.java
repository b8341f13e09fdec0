/*
 * Shows the help screen, an expandable list of questions and answers built by HelpPresenter, plus
 * a close button. Injection supplies the presenter and the analytics manager. onCreate inflates
 * the layout, binds the close click and fills the list. When the button is pressed, the presenter
 * calls close back to finish the activity.
 */
package com.torsarix.subscriptions.ui.help;

import android.os.Bundle;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsarix.subscriptions.FonApplicationComponent;
import com.torsarix.subscriptions.R;
import com.torsarix.subscriptions.analytics.AnalyticsManager;
import com.torsarix.subscriptions.ui.base.BaseActivity;
import com.torsarix.subscriptions.ui.base.BasePresenter;

import javax.inject.Inject;

public class HelpActivity extends BaseActivity implements HelpPresenter.View {

    @Inject
    HelpPresenter helpPresenter;
    @Inject
    AnalyticsManager analyticsManager;

    @Override
    protected void initializeInjection(FonApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
        // The presenter only exists once inject has run, so the view can be attached here and not
        // before.
        helpPresenter.setView(this);
    }

    @Override
    protected BasePresenter getPresenter() {
        return helpPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // Binds the close button to onClickButtonClose; the layout must already be set so the
        // button can be found.
        ButterKnife.inject(this);

        final ExpandableListView tvList = (ExpandableListView) findViewById(R.id.expandableListViewHelp);
        HelpAdapter adapter = new HelpAdapter(this, helpPresenter.createGroupItems());
        tvList.setAdapter(adapter);

        analyticsManager.track(R.string.Screen_Help);

    }

    @OnClick(R.id.buttonClose)
    public void onClickButtonClose() {
        analyticsManager.track(R.string.Button_Help_Close);
        helpPresenter.clickButtonClose();
    }

    @Override
    public void close() {
        finish();
    }

}
