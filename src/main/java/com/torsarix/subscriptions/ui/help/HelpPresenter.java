/*
 * Supplies the help screen's data and handles its close action. createGroupItems loads sections
 * through HelpManager and flattens every FAQ of every section into GroupItem entries in document
 * order. It then appends the device id from UserManager to the last answer. Any read or parse
 * failure is logged and yields an empty list. clickButtonClose forwards to the attached view's
 * close.
 */
package com.torsarix.subscriptions.ui.help;

import android.app.Application;

import com.torsarix.subscriptions.foncore.user.UserManager;
import com.torsarix.subscriptions.ui.base.BasePresenter;
import com.torsarix.subscriptions.ui.help.HelpAdapter.GroupItem;
import com.torsarix.subscriptions.utils.FonLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.xmlpull.v1.XmlPullParserException;

@Singleton
public class HelpPresenter extends BasePresenter<HelpPresenter.View> {

    /**
     * Implemented by HelpActivity, which finishes itself on close.
     */
    public interface View extends BasePresenter.View {
        void close();
    }

    private static final String LOG_TAG = "HELP";
    private static final Class LOG_CLASS = HelpPresenter.class;

    private Application application;
    private UserManager userManager;

    @Inject
    public HelpPresenter(Application application, UserManager userManager){
        this.application = application;
        this.userManager = userManager;
    }

    public List<GroupItem> createGroupItems(){
        try {
            HelpManager helpManager = new HelpManager(application);
            List<GroupItem> mGroupItems = new ArrayList<GroupItem>();
            HelpData helpData = helpManager.getHelpContent();
            for(HelpSection section : helpData.getSections()){
                for(int i = 0; i < section.getFAQs().size(); i++){
                    // i restarts at 0 in each section, which HelpAdapter uses to place section
                    // headers; sections of 2 and 3 FAQs give orders 0, 1, 0, 1, 2.
                    mGroupItems.add(new GroupItem(i, section.getTitle(), section.getFAQs().get(i).getQuestion(), section.getFAQs().get(i).getAnswer()));
                }
            }
            // Skipped on an empty list, where there is no last item to extend.
            if (mGroupItems.size() > 0){
                //append the device id to the answer of the last item
                String deviceId = userManager.getDeviceId();
                GroupItem lastGroupItem = mGroupItems.get(mGroupItems.size() - 1);
                String answerText = lastGroupItem.answerText + "<br><br><h2><b>" + deviceId + "</b></h2>";
                // A new item replaces the last one, keeping its order, section and question;
                // removing it and adding the new one keeps it at the end.
                GroupItem groupItem = new HelpAdapter.GroupItem(lastGroupItem.order, lastGroupItem.sectionName, lastGroupItem.groupName, answerText);
                mGroupItems.remove(lastGroupItem);
                mGroupItems.add(groupItem);
            }
            return mGroupItems;
        } catch (IOException e) {
            FonLog.printInform(LOG_CLASS, LOG_TAG, "IO Exception while parsing help content " + e.getLocalizedMessage());
        } catch (XmlPullParserException e) {
            FonLog.printInform(LOG_CLASS, LOG_TAG, "XML Exception while parsing help content"  + e.getLocalizedMessage());
        }
        // Reached only after a caught exception, so the screen shows an empty list instead of
        // failing.
        return new ArrayList<GroupItem>();
    }

    public void clickButtonClose(){
        view.close();
    }
}
