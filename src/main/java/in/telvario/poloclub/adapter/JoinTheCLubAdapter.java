/*
 * Fills a two-column style grid of membership options, each showing an icon and a name in the dark
 * typeface. getView inflates a fresh cell every time and chooses the divider lines from the
 * position: a vertical divider is visible on even positions only, and the horizontal divider is
 * hidden from a computed cut-off position onwards so the final row has none.
 */
package in.telvario.poloclub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import in.telvario.poloclub.MainActivity;
import in.telvario.poloclub.R;
import in.telvario.poloclub.model.JoinClubModel;

import java.util.ArrayList;

public class JoinTheCLubAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private MainActivity mContext;
    private ArrayList<JoinClubModel> mItems;


    public JoinTheCLubAdapter(MainActivity context, ArrayList<JoinClubModel> items) {
        mContext = context;
        mItems = items;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the model; callers needing the data must read
        // mItems by that index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // No convertView reuse, so a new cell is inflated for every call.
        View vi = inflater.inflate(R.layout.join_the_club_grid_item, null);
        ImageView mIcon = (ImageView) vi.findViewById(R.id.categoryImageJTC);
        TextView mTitle = (TextView) vi.findViewById(R.id.categoryTitleJTC);
        mIcon.setImageDrawable(mItems.get(position).getMembership_icon());
        mTitle.setTypeface(mContext.getTypefaceDark());

        mTitle.setText(mItems.get(position).getMembership_name());

        ImageView horDivider = (ImageView) vi.findViewById(R.id.imgHorDividerJTC);
        ImageView verDivider = (ImageView) vi.findViewById(R.id.imgVerDividerJTC);
        // Even positions are left-hand cells and keep the vertical divider; odd positions hide it.
        // position % 2 only yields 0 or 1.
        switch (position % 2) {
            case 0:
                // landscape divider
                horDivider.setImageResource(R.mipmap.line2);
                verDivider.setVisibility(View.VISIBLE);
                break;

            case 1:
                // landscape divider
                horDivider.setImageResource(R.mipmap.line2);
                verDivider.setVisibility(View.INVISIBLE);

                break;
            case 2:
                // landscape divider
                horDivider.setImageResource(R.mipmap.line2);
                verDivider.setVisibility(View.INVISIBLE);
                break;
        }

        int maxBound = JoinTheCLubAdapter.this.getCount();
        // rows becomes the first position without a horizontal divider. With 5 items, (4)/2 = 2,
        // doubled to 4, so position 4 hides it. With 4 items it is 1, so it is set to 2 and
        // positions 2 and 3 hide it. With 2 or fewer items it is 0, so every cell hides it.
        int rows = (maxBound - 1) / 2;
        if (rows > 1) {
            //since rows can be odd number, like 3, make sure it is even
            rows = rows * 2;
        } else if (rows == 0 && JoinTheCLubAdapter.this.getCount() <= 2) {
            rows = 0;
        } else if (rows <= 1) {
            // the last row starts at position 2
            rows = 2;
        }
        if (rows <= position) {
            horDivider.setVisibility(View.GONE);
        } else {
            horDivider.setVisibility(View.VISIBLE);
        }


        return vi;
    }


}
