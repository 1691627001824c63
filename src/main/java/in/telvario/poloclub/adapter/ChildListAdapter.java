/*
 * A BaseAdapter over a list of ChildModel, using row positions as ids. Each row reuses convertView
 * or inflates view_info_item, sets the light typeface on the first two lines, and fills them with
 * the child's name and birth date. The third line is hidden.
 */
package in.telvario.poloclub.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.telvario.poloclub.MainActivity;
import in.telvario.poloclub.R;
import in.telvario.poloclub.model.ChildModel;

import java.util.ArrayList;

/**
 * List adapter for the "view child info" dialog: each child's name and birth date.
 */
public class ChildListAdapter extends BaseAdapter {
    private MainActivity mContext;
    private ArrayList<ChildModel> mItems;

    public ChildListAdapter(MainActivity context, ArrayList<ChildModel> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        // mItems must not be null, or this throws NullPointerException; an empty list shows no
        // rows.
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows skip inflation, but the text views are still looked up and filled on every
        // call.
        View vi = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.view_info_item, parent, false);
        TextView first = (TextView) vi.findViewById(R.id.txtInfoFirst);
        TextView second = (TextView) vi.findViewById(R.id.txtInfoSecond);
        TextView third = (TextView) vi.findViewById(R.id.txtInfoThird);
        first.setTypeface(mContext.getTypefaceLight());
        second.setTypeface(mContext.getTypefaceLight());

        first.setText("NAME : " + mItems.get(position).getChild_name());
        second.setText("BIRTH DATE : " + mItems.get(position).getChild_bdate());
        // The shared layout has three lines and a child uses two, so the third is collapsed to
        // take no space.
        third.setVisibility(View.GONE);
        return vi;
    }
}
