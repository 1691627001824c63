/*
 * Binds DummyMemberModel rows into the same navratri_plan_item layout the invite grid uses. A
 * holder looks up its four views and applies typefaces only when it is created. Each bind sets the
 * drawable icon, the group name, the note and the amount prefixed with "Rs. ".
 */
package in.telvario.poloclub.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import in.telvario.poloclub.MainActivity;
import in.telvario.poloclub.R;
import in.telvario.poloclub.model.DummyMemberModel;

import java.util.ArrayList;

/**
 * Navratri plan grid of member groups: icon, group name, age note and amount.
 */
public class DummyMemberAdapter extends RecyclerView.Adapter<DummyMemberAdapter.CustomViewHolder> {

    private MainActivity mContext;
    private ArrayList<DummyMemberModel> item;

    public DummyMemberAdapter(MainActivity context, ArrayList<DummyMemberModel> items) {
        mContext = context;
        item = items;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.navratri_plan_item, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        DummyMemberModel member = item.get(position);

        // getMember_image is passed to setImageResource as a drawable id.
        holder.planImage.setImageResource(member.getMember_image());
        holder.planType.setText(member.getMember_type());
        holder.planNote.setText(member.getMember_note());
        // Plain concatenation: an amount of 1200 reads "Rs. 1200".
        holder.planAmount.setText("Rs. " + member.getMember_amt());
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the list is null, so the grid shows nothing.
        return item != null ? item.size() : 0;
    }

    /**
     * An inner class so it can use the activity held by the adapter.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {
        protected ImageView planImage;

        protected TextView planType;

        protected TextView planNote;

        protected TextView planAmount;

        public CustomViewHolder(View view) {
            super(view);

            // The ids come from navratri_plan_item; a missing one leaves a null field and crashes
            // in the typeface calls.
            planImage = (ImageView) view.findViewById(R.id.planImage);
            planType = (TextView) view.findViewById(R.id.planType);
            planNote = (TextView) view.findViewById(R.id.planNote);
            planAmount = (TextView) view.findViewById(R.id.planAmount);

            // The typefaces survive recycling, so they are not reapplied in onBindViewHolder.
            planType.setTypeface(mContext.getTypefaceDark());
            planNote.setTypeface(mContext.getTypefaceLight());
            planAmount.setTypeface(mContext.getTypefaceDark());
        }

    }
}
