/*
 * Shows news entries in a RecyclerView, each with a title, date, description and a small image
 * loaded by Glide. Views and typefaces are set up once per CustomViewHolder when it is created.
 * onBindViewHolder only copies the entry's fields into those views, so recycled holders need no
 * further setup.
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
import in.telvario.poloclub.model.NewsModel;

import java.util.ArrayList;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.CustomViewHolder> {

    private MainActivity mContext;
    private ArrayList<NewsModel> item;
    private Typeface font;

    private RecyclerView rv;

    public NewsAdapter(RecyclerView rv, MainActivity context, ArrayList<NewsModel> items) {

        this.rv = rv;
        mContext = context;
        item = items;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_list, parent, false);


        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {


        // position is bounded by getItemCount, which is the list size.
        NewsModel news = item.get(position);


        holder.newsName.setText(news.getNewstitle());
        holder.newsDate.setText(news.getNewsdate());
        holder.newsDetails.setText(news.getNewsdesc());

        // The image is loaded as a bitmap into the holder's ImageView; Glide ties the request to
        // the activity's lifecycle.
        Glide.with(mContext).load(news.getSmallimage()).asBitmap().into(holder.newsImage);


    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return item != null ? item.size() : 0;
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        protected TextView newsName;

        protected TextView newsDate;

        protected TextView newsDetails;

        protected ImageView newsImage;

        public CustomViewHolder(View view) {
            super(view);

            newsName = (TextView) view.findViewById(R.id.newsName);

            newsDate = (TextView) view.findViewById(R.id.newsDate);


            newsDetails = (TextView) view.findViewById(R.id.newsDetails);

            newsImage = (ImageView) view.findViewById(R.id.newsImage);


            // The title uses the dark typeface, and the date and description use the light one.
            // These are set once per holder, not on every bind.
            newsName.setTypeface(mContext.getTypefaceDark());
            newsDate.setTypeface(mContext.getTypefaceLight());

            newsDetails.setTypeface(mContext.getTypefaceLight());


        }

    }
}
