/*
 * An ArrayAdapter whose superclass holds the list and answers getCount and getItem. Each cell
 * reuses or inflates the given layout resource and has Glide load the item's image into its view
 * with id image.
 */
package in.telvario.poloclub.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import in.telvario.poloclub.MainActivity;
import in.telvario.poloclub.R;
import in.telvario.poloclub.model.GallaryModel;

import java.util.ArrayList;

/**
 * Grid adapter showing one gallery image per cell, loaded with Glide.
 */
public class GallaryAdapter extends ArrayAdapter<GallaryModel> {
    private MainActivity mContext;
    private int mResource;

    public GallaryAdapter(MainActivity context, int resource, ArrayList<GallaryModel> items) {
        // The resource must contain a view with id image, or getView throws NullPointerException.
        super(context, resource, items);
        mContext = context;
        mResource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(mResource, parent, false);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        // On a recycled cell, the new Glide load cancels the old one, so the previous item's image
        // is not shown.
        Glide.with(mContext).load(getItem(position).getGall_image()).asBitmap().into(image);
        return view;
    }
}
