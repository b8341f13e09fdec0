/*
 * Adapts a flat list of GroupItem entries to an ExpandableListView. Each item is one group row
 * showing its question, with exactly one child row showing its answer as HTML. Group rows whose
 * order is 0 also show the section title and its dividers, so a heading appears above the first
 * question of each section. Links in every answer are clickable, and only the last group's answer
 * text is selectable.
 */
package com.torsarix.subscriptions.ui.help;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.torsarix.subscriptions.R;
import com.torsarix.subscriptions.utils.ListViewUtils;

import java.util.List;

public class HelpAdapter extends BaseExpandableListAdapter {

    private final List<GroupItem> groupItems;
    private final LayoutInflater layoutInflater;

    /**
     * One question and answer: order is the question's index within its section, sectionName is
     * the section title and answerText is an HTML string.
     */
    public static class GroupItem {
        int order;
        String sectionName;
        String groupName;
        String answerText;

        public GroupItem(int order, String sectionName, String groupName, String answerText) {
            this.order = order;
            this.sectionName = sectionName;
            this.groupName = groupName;
            this.answerText = answerText;
        }
    };

    public HelpAdapter(Context context, List<GroupItem> groupItems) {
        this.groupItems = groupItems;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        return this.groupItems.get(groupPosition).answerText;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // With one child per group, the list only asks for position 0 here.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_item_help_detail, parent, false);
        }

        // Rows are recycled, so every property below must be set on each call, including the
        // selectable flag in both branches.
        final String answer = getChild(groupPosition, childPosition);
        final TextView textViewAnswer = ListViewUtils.ViewHolder.get(convertView, R.id.textViewAnswer);
        textViewAnswer.setClickable(true);
        textViewAnswer.setMovementMethod(LinkMovementMethod.getInstance());
        // Runs of whitespace are collapsed before HTML parsing, so two spaces, a newline and a tab
        // between words become one space; LinkMovementMethod makes the parsed links respond to
        // taps.
        textViewAnswer.setText(Html.fromHtml(answer.trim().replaceAll("\\s+", " ")));

        // Only the last group's answer, which HelpPresenter extends with the device id, can be
        // selected and copied.
        if(groupPosition == getGroupCount() - 1){
            textViewAnswer.setTextIsSelectable(true);
        }else {
            textViewAnswer.setTextIsSelectable(false);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public GroupItem getGroup(int groupPosition) {
        return this.groupItems.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.groupItems.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_item_help_group, parent, false);
        }
        GroupItem groupItem = getGroup(groupPosition);

        final TextView textViewSection = ListViewUtils.ViewHolder.get(convertView, R.id.textViewSection);
        final View viewSection = ListViewUtils.ViewHolder.get(convertView, R.id.dividerSection);
        final View viewWhiteSection = ListViewUtils.ViewHolder.get(convertView, R.id.dividerWhiteSection);
        // A section with three questions gives orders 0, 1 and 2, so only its first row shows the
        // header; the else branch hides it again on recycled rows.
        if(groupItem.order == 0) {
            textViewSection.setText(groupItem.sectionName.trim().replaceAll("\\s+", " "));
            textViewSection.setVisibility(View.VISIBLE);
            viewSection.setVisibility(View.VISIBLE);
            viewWhiteSection.setVisibility(View.VISIBLE);
        } else {
            textViewSection.setVisibility(View.GONE);
            viewSection.setVisibility(View.GONE);
            viewWhiteSection.setVisibility(View.GONE);
        }

        final TextView textViewGroup = ListViewUtils.ViewHolder.get(convertView, R.id.textViewGroup);
        textViewGroup.setText(groupItem.groupName.trim().replaceAll("\\s+", " "));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which stay tied to their items only while the list is
        // unchanged; the adapter itself never changes it.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
