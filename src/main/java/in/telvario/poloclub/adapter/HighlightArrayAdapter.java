/*
 * Lists city entries with their address, phone, email, fax, residential and date details, and
 * filters them by typed city text. ArrayFilter snapshots the full list once, builds a matching
 * subset on each query, stores the lowered query in mSearchText and swaps mObjects in
 * publishResults. getView then reads mObjects, so count, items and positions always follow the
 * latest filter result. Any part of a city that matches the query is drawn bold in a highlight
 * colour. Label and value TextViews get the activity's dark and light typefaces.
 */
package in.telvario.poloclub.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import in.telvario.poloclub.MainActivity;
import in.telvario.poloclub.R;
import in.telvario.poloclub.model.OAModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Custom array adapter with typeface support for app. Supports light and
 * dark typeface.
 *
 */


public class HighlightArrayAdapter extends ArrayAdapter<OAModel> {

    /**
     * Guards the copies taken of mOriginalValues, so a snapshot is never read while it is being
     * created.
     */
    private final Object mLock = new Object();
    private int mFieldId = 0;
    private final int mResource;
    private final LayoutInflater mInflater;
    /**
     * Starts as the list given to the constructor and is replaced by each filter result; getCount,
     * getItem, getPosition and getView all read it rather than the superclass's list.
     */
    private List<OAModel> mObjects;
    private HighlightArrayAdapter.ArrayFilter mFilter;
    /**
     * Stays null until the first filter run, then holds the complete unfiltered list, so clearing
     * the query can restore every item.
     */
    private ArrayList<OAModel> mOriginalValues;
    private final MainActivity mContext;
    /**
     * Lower-cased query from the last filter run; an empty string or null turns highlighting off
     * in getView.
     */
    private String mSearchText;

    public HighlightArrayAdapter(MainActivity context, int resource,
                                 int textViewResourceId, ArrayList<OAModel> objects) {
        super(context, resource, textViewResourceId, objects);

        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        mObjects = objects;
        mFieldId = textViewResourceId;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public OAModel getItem(int position) {
        return mObjects.get(position);
    }

    @Override
    public int getPosition(OAModel item) {
        return mObjects.indexOf(item);
    }

    @Override
    public Filter getFilter() {
        // Created lazily and reused, so every query goes through the same filter and the same
        // mOriginalValues snapshot.
        if (mFilter == null) {
            mFilter = new HighlightArrayAdapter.ArrayFilter();
        }
        return mFilter;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        TextView city, lbloa_address, lbloa_phone, lbloa_email, lbloa_fax,
                lbloa_rterrif, lbloa_date, txtlbloa_address, txtlbloa_phone, txtlbloa_email,
                txtlbloa_fax, txtlbloa_rterrif, txtlbloa_date;

        // Reuses a recycled row when the list supplies one, otherwise inflates the row layout
        // without attaching it.
        if (convertView == null) {
            view = mInflater.inflate(mResource, parent, false);
        } else {
            view = convertView;
        }

        try {
            // With no field id, all thirteen references point at the one TextView, so the city
            // text set last is the only text that remains visible.
            if (mFieldId == 0) {  // If no custom field is assigned, assume the whole resource is a TextView

                city = (TextView) view;
                lbloa_address = (TextView) view;
                lbloa_phone = (TextView) view;
                lbloa_email = (TextView) view;
                lbloa_fax = (TextView) view;
                lbloa_rterrif = (TextView) view;
                lbloa_date = (TextView) view;
                txtlbloa_address = (TextView) view;
                txtlbloa_phone = (TextView) view;
                txtlbloa_email = (TextView) view;
                txtlbloa_fax = (TextView) view;
                txtlbloa_rterrif = (TextView) view;
                txtlbloa_date = (TextView) view;
            } else {  // Otherwise, find the TextView field within the layout

                city = (TextView) view.findViewById(mFieldId);
                lbloa_address = (TextView) view.findViewById(R.id.oa_address);
                lbloa_phone = (TextView) view.findViewById(R.id.oa_phone);
                lbloa_email = (TextView) view.findViewById(R.id.oa_email);
                lbloa_fax = (TextView) view.findViewById(R.id.oa_fax);
                lbloa_rterrif = (TextView) view.findViewById(R.id.oa_residential);
                lbloa_date = (TextView) view.findViewById(R.id.oa_as_on_date);
                txtlbloa_address = (TextView) view.findViewById(R.id.txt_oa_address);
                txtlbloa_phone = (TextView) view.findViewById(R.id.txt_oa_phone);
                txtlbloa_email = (TextView) view.findViewById(R.id.txt_oa_email);
                txtlbloa_fax = (TextView) view.findViewById(R.id.txt_oa_fax);
                txtlbloa_rterrif = (TextView) view.findViewById(R.id.txt_oa_residential);
                txtlbloa_date = (TextView) view.findViewById(R.id.txt_oa_as_on_date);
            }
        } catch (ClassCastException e) {
            Log.e("ArrayAdapter", "You must supply a resource ID for a TextView");
            throw new IllegalStateException(
                    "ArrayAdapter requires the resource ID to be a TextView", e);
        }

        // Labels use the dark typeface and the value views below use the light one.
        lbloa_address.setTypeface(mContext.getTypefaceDark());
        lbloa_phone.setTypeface(mContext.getTypefaceDark());
        lbloa_email.setTypeface(mContext.getTypefaceDark());
        lbloa_fax.setTypeface(mContext.getTypefaceDark());
        lbloa_rterrif.setTypeface(mContext.getTypefaceDark());
        lbloa_date.setTypeface(mContext.getTypefaceDark());

        txtlbloa_address.setTypeface(mContext.getTypefaceLight());
        txtlbloa_phone.setTypeface(mContext.getTypefaceLight());
        txtlbloa_email.setTypeface(mContext.getTypefaceLight());
        txtlbloa_fax.setTypeface(mContext.getTypefaceLight());
        txtlbloa_rterrif.setTypeface(mContext.getTypefaceLight());
        txtlbloa_date.setTypeface(mContext.getTypefaceLight());

        txtlbloa_address.setText(mObjects.get(position).getAddress());
        txtlbloa_phone.setText(mObjects.get(position).getPhone());
        txtlbloa_email.setText(mObjects.get(position).getEmail());
        txtlbloa_fax.setText(mObjects.get(position).getFax());
        txtlbloa_rterrif.setText(mObjects.get(position).getRterrif());
        txtlbloa_date.setText(mObjects.get(position).getDate());

        OAModel item = getItem(position);
        //set text with highlighted matching search string
        if (mSearchText != null && !mSearchText.isEmpty()) {
            // Both sides are lower-cased with Locale.US so the match ignores case. For example,
            // query "del" on "New Delhi" gives startPos 4 and endPos 7, which covers "Del".
            int startPos = item.getCity().toLowerCase(Locale.US).indexOf(mSearchText.toLowerCase(Locale.US));
            int endPos = startPos + mSearchText.length();

            // indexOf returns -1 when the city lacks the query, which can happen because the
            // filter lower-cases with the default locale, so the plain city text is shown instead.
            if (startPos != -1) {
                Spannable spannable = new SpannableString(item.getCity());
                ColorStateList highlightColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor("#ffe761")});
                // Only bold style and the colour are set; the null family and null link colour
                // leave those to the TextView.
                TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, highlightColor, null);
                // EXCLUSIVE_EXCLUSIVE keeps the span from growing if text is inserted at either
                // edge of the match.
                spannable.setSpan(highlightSpan, startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                city.setText(spannable);
            } else {
                city.setText(item.getCity());
            }
        } else {
            city.setText(item.getCity());
        }

        return view;
    }

    /**
     * <p>An array filter constrains the content of the array adapter to
     * the items whose city, or one of its words, contains the supplied
     * text. All other items are removed from the list.</p>
     */
    private class ArrayFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // The snapshot is taken on the first query only, so later queries always search the
            // full list rather than the previous result.
            if (mOriginalValues == null) {
                synchronized (mLock) {
                    mOriginalValues = new ArrayList<OAModel>(mObjects);
                }
            }

            // An empty or null query clears the highlight and returns a fresh copy of every
            // original item.
            if (prefix == null || prefix.length() == 0) {
                mSearchText = "";
                ArrayList<OAModel> list;
                synchronized (mLock) {
                    list = new ArrayList<OAModel>(mOriginalValues);
                }
                results.values = list;
                results.count = list.size();
            } else {
                String prefixString = prefix.toString().toLowerCase();
                mSearchText = prefixString;

                ArrayList<OAModel> values;
                synchronized (mLock) {
                    // Works on a copy so the loop never reads mOriginalValues directly while
                    // iterating.
                    values = new ArrayList<OAModel>(mOriginalValues);
                }

                final int count = values.size();
                final ArrayList<OAModel> newValues = new ArrayList<OAModel>();

                for (int i = 0; i < count; i++) {
                    final OAModel value = values.get(i);
                    // The city is compared in lower case against the already lower-cased query, so
                    // for example "ban" matches "Bangalore".
                    final String valueText = value.getCity().toLowerCase();

                    // First match against the whole, non-splitted value
                    if (valueText.startsWith(prefixString)) {
                        // An item is added at most once, because each match leads straight to
                        // continue or break.
                        newValues.add(value);
                        continue;
                    } else if (valueText.contains(prefixString)) {
                        newValues.add(value);
                        continue;
                    } else {
                        // Splitting on single spaces can leave empty strings for repeated or
                        // leading spaces; these cannot contain a non-empty query.
                        final String[] words = valueText.split(" ");
                        final int wordCount = words.length;

                        // Start at index 0, in case valueText starts with space(s)
                        for (int k = 0; k < wordCount; k++) {
                            if (words[k].startsWith(prefixString)) {
                                newValues.add(value);
                                break;
                            } else if (words[k].contains(prefixString)) {
                                newValues.add(value);
                                break;
                            }
                        }
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            //noinspection unchecked
            mObjects = (List<OAModel>) results.values;
            // An empty result invalidates the list, while a non-empty one just tells it the data
            // changed.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
