/*
 * A RecyclerView adapter listing documents by title and date. A tap works out a file name and
 * target folder on the UI thread, then a new thread fetches the file through FileDownloader. The
 * thread judges success by the file's size and posts a snackbar back on the UI thread. The holder
 * caches both text views and sets their typefaces once.
 */
package in.telvario.poloclub.adapter;

import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.telvario.poloclub.MainActivity;
import in.telvario.poloclub.R;
import in.telvario.poloclub.comman.FileDownloader;
import in.telvario.poloclub.model.DownloadModel;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of downloadable documents. Tapping one saves its file into the app's external Downloads
 * folder on a background thread, then tells the user where it went.
 */
public class DownlaodAdapter extends RecyclerView.Adapter<DownlaodAdapter.CustomViewHolder> {

    private MainActivity mContext;
    private ArrayList<DownloadModel> item;

    public DownlaodAdapter(RecyclerView rv, MainActivity context, ArrayList<DownloadModel> items) {
        mContext = context;
        item = items;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.download_item, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        // Final so the click listener can capture this row's model.
        final DownloadModel download = item.get(position);

        holder.downloadTitle.setText(download.getArticaltitle());
        holder.downloadDate.setText(download.getArticaldate());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download(download);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return item != null ? item.size() : 0;
    }

    private void download(DownloadModel download) {
        final String url = download.getArticaldoc();
        // The name is the URL's last path segment, so ".../docs/rules.pdf" gives "rules.pdf". A
        // URL with no path falls back to the id, so id 7 gives "document_7".
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null || name.isEmpty()) {
            name = "document_" + download.getArtical_id();
        }
        // getExternalFilesDir returns null when external storage is unavailable, so the app's
        // internal files directory is used instead.
        File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = mContext.getFilesDir();
        }
        // The result is ignored; mkdirs returns false for a folder that already exists.
        dir.mkdirs();
        // Documents whose URLs end in the same segment share this path, so a later download
        // replaces an earlier one.
        final File file = new File(dir, name);

        // The transfer runs off the main thread; only the snackbar comes back to it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // FileDownloader reports no failure, so an empty or missing file is the failure.
                file.delete();
                FileDownloader.downloadFile(url, file);
                // length() is 0 for a missing file too, so this single check covers both outcomes.
                final boolean done = file.length() > 0;
                // showSnackBar touches views, so it must run on the UI thread.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mContext.showSnackBar(done ? "Downloaded to " + file.getAbsolutePath() : "Download failed.");
                    }
                });
            }
        }).start();
    }

    /**
     * An inner class, not static, so it can read the activity's typefaces.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {
        protected TextView downloadTitle;

        protected TextView downloadDate;

        public CustomViewHolder(View view) {
            super(view);

            downloadTitle = (TextView) view.findViewById(R.id.downloadTitle);
            downloadDate = (TextView) view.findViewById(R.id.downloadDate);

            // Typefaces are set once per holder, and recycled holders keep them across binds.
            downloadTitle.setTypeface(mContext.getTypefaceDark());
            downloadDate.setTypeface(mContext.getTypefaceLight());
        }

    }
}
