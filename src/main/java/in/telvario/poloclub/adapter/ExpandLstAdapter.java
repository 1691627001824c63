/*
 * Backs the drawer's ExpandableListView with a list of group titles and a map from each title to
 * its child entries. Every child lookup goes through the group's title, so the titles in the list
 * must match the map's keys. Ids are plain positions, and each group and child row reuses
 * convertView when one is given.
 */
package in.telvario.poloclub.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import in.telvario.poloclub.MainActivity;
import in.telvario.poloclub.R;

import java.util.List;
import java.util.Map;

/**
 * Drawer menu adapter: group titles, each with the child entries mapped to it by title.
 */
public class ExpandLstAdapter extends BaseExpandableListAdapter {
    private MainActivity mContext;
    private List<String> mGroups;
    private Map<String, List<MainActivity.Helper>> mChildren;

    public ExpandLstAdapter(MainActivity context, List<String> groups, Map<String, List<MainActivity.Helper>> children) {
        mContext = context;
        mGroups = groups;
        mChildren = children;
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A title missing from the map gives zero children instead of throwing.
        List<MainActivity.Helper> children = mChildren.get(mGroups.get(groupPosition));
        return children != null ? children.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Unlike getChildrenCount, there is no null guard here, so this relies on the view asking
        // only for children counted there. Duplicate titles share one child list.
        return mChildren.get(mGroups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positional ids change when lists change, which is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are unique only within their group, since every group starts again at 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View vi = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.nav_group_item, parent, false);
        TextView title = (TextView) vi.findViewById(R.id.navGroupTitle);
        title.setTypeface(mContext.getTypefaceDark());
        title.setText(mGroups.get(groupPosition));
        return vi;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View vi = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.nav_child_item, parent, false);
        TextView title = (TextView) vi.findViewById(R.id.navChildTitle);
        title.setTypeface(mContext.getTypefaceLight());
        // The row shows the Helper's menu_name field.
        title.setText(((MainActivity.Helper) getChild(groupPosition, childPosition)).menu_name);
        return vi;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected.
        return true;
    }
}
