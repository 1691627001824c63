/*
 * A RecyclerView adapter over EventsModel that reuses the news row layout, so its holder looks up
 * the news view ids. Each holder sets typefaces once when it is created. Binding sets the title,
 * date and description text, then has Glide load the small image into the row's ImageView.
 */
package in.telvario.poloclub.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import in.telvario.poloclub.MainActivity;
import in.telvario.poloclub.R;
import in.telvario.poloclub.model.EventsModel;

import java.util.ArrayList;

/**
 * RecyclerView adapter for events showing title, date, description and a small image. It reuses
 * the news row layout.
 */
public class EventsAdapter extends RecyclerView.Adapter<EventsAdapter.CustomViewHolder> {

    private MainActivity mContext;
    private ArrayList<EventsModel> item;

    public EventsAdapter(RecyclerView rv, MainActivity context, ArrayList<EventsModel> items) {
        mContext = context;
        item = items;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because news_list is reused, the holder reads the newsName, newsDate, newsDetails and
        // newsImage ids.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_list, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        EventsModel event = item.get(position);

        holder.eventName.setText(event.getEvnttitle());
        holder.eventDate.setText(event.getEventdate());
        holder.eventDetails.setText(event.getEvntdesc());

        // Glide loads asynchronously and is tied to the activity's lifecycle. A new load into a
        // recycled ImageView cancels that view's earlier request, so rows don't show stale images.
        // asBitmap decodes a static bitmap.
        Glide.with(mContext).load(event.getSmallimage()).asBitmap().into(holder.eventImage);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return item != null ? item.size() : 0;
    }

    /**
     * An inner class so it can read mContext's typefaces.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {
        protected TextView eventName;

        protected TextView eventDate;

        protected TextView eventDetails;

        protected ImageView eventImage;

        public CustomViewHolder(View view) {
            super(view);

            eventName = (TextView) view.findViewById(R.id.newsName);
            eventDate = (TextView) view.findViewById(R.id.newsDate);
            eventDetails = (TextView) view.findViewById(R.id.newsDetails);
            eventImage = (ImageView) view.findViewById(R.id.newsImage);

            // Set once per holder; recycled holders keep these typefaces.
            eventName.setTypeface(mContext.getTypefaceDark());
            eventDate.setTypeface(mContext.getTypefaceLight());
            eventDetails.setTypeface(mContext.getTypefaceLight());
        }

    }
}
