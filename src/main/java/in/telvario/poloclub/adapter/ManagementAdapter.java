/*
 * Binds management members to RecyclerView rows, showing the designation, the name and a photo
 * loaded by Glide. Each CustomViewHolder looks up its views and applies the activity's typefaces
 * once, when it is created. onBindViewHolder then only sets text and starts the image load, so a
 * recycled holder keeps its fonts.
 */
package in.telvario.poloclub.adapter;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import in.telvario.poloclub.MainActivity;
import in.telvario.poloclub.R;
import in.telvario.poloclub.model.ManagementModel;

import java.util.ArrayList;

public class ManagementAdapter extends RecyclerView.Adapter<ManagementAdapter.CustomViewHolder> {

    private MainActivity mContext;
    private ArrayList<ManagementModel> item;
    private Typeface font;

    private RecyclerView rv;

    public ManagementAdapter(RecyclerView rv, MainActivity context, ArrayList<ManagementModel> items) {

        this.rv = rv;
        mContext = context;
        item = items;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.management_item, parent, false);


        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {


        // position comes from getItemCount, so it is within the list's bounds.
        ManagementModel member = item.get(position);


        holder.txtdesignation.setText(member.getManagemetn_designation());


        holder.txtname.setText(member.getManagement_name());


        // asBitmap makes Glide decode the photo as a still bitmap into the holder's ImageView.
        Glide.with(mContext).load(member.getManagement_photo()).asBitmap().into(holder.management_photo);


    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so no rows are bound.
        return item != null ? item.size() : 0;
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        protected TextView lbldesignation;

        protected TextView lblname;

        protected TextView txtname;

        protected TextView txtdesignation;

        protected ImageView management_photo;

        public CustomViewHolder(View view) {
            super(view);

            // The label views are only styled here; onBindViewHolder never sets their text.
            lbldesignation = (TextView) view.findViewById(R.id.lbldesignation);

            lblname = (TextView) view.findViewById(R.id.lblname);

            txtdesignation = (TextView) view.findViewById(R.id.txtdesignation);
            txtname = (TextView) view.findViewById(R.id.txtname);

            management_photo = (ImageView) view.findViewById(R.id.management_photo);


            // Labels get the dark typeface and the values the light one, matching the other
            // adapters.
            lbldesignation.setTypeface(mContext.getTypefaceDark());
            lblname.setTypeface(mContext.getTypefaceDark());


            txtdesignation.setTypeface(mContext.getTypefaceLight());

            txtname.setTypeface(mContext.getTypefaceLight());


        }

    }
}
