/*
 * A BaseAdapter over a list of FourWheelerModel, using positions as ids. Each row reuses or
 * inflates view_info_item, sets the light typeface on all three lines, and labels them with the
 * vehicle's name, color and registration number.
 */
package in.telvario.poloclub.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.telvario.poloclub.MainActivity;
import in.telvario.poloclub.R;
import in.telvario.poloclub.model.FourWheelerModel;

import java.util.ArrayList;

/**
 * List adapter for the "view four wheeler info" dialog: each vehicle's name, color and reg. no.
 */
public class FourWheelerListAdapter extends BaseAdapter {
    private MainActivity mContext;
    private ArrayList<FourWheelerModel> mItems;

    public FourWheelerListAdapter(MainActivity context, ArrayList<FourWheelerModel> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        // The list must be non-null, or this throws NullPointerException; an empty list gives no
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
        // convertView is reused when given, but the lookups and text are redone on every call.
        View vi = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.view_info_item, parent, false);
        TextView first = (TextView) vi.findViewById(R.id.txtInfoFirst);
        TextView second = (TextView) vi.findViewById(R.id.txtInfoSecond);
        TextView third = (TextView) vi.findViewById(R.id.txtInfoThird);
        first.setTypeface(mContext.getTypefaceLight());
        second.setTypeface(mContext.getTypefaceLight());
        // All three lines are used here, unlike the child list, which hides the third.
        third.setTypeface(mContext.getTypefaceLight());

        first.setText("NAME : " + mItems.get(position).getName());
        second.setText("COLOR : " + mItems.get(position).getColor());
        // The value is concatenated after the label, so a null value shows as "REG. NO. : null".
        third.setText("REG. NO. : " + mItems.get(position).getRegno());
        return vi;
    }
}
