/*
 * Turns three parallel string lists into cells for a GridView. getView inflates grid_item or
 * reuses a recycled cell, sets its name and has Picasso load the icon URL into it, while getItem
 * hands back the link at the same position for a click handler. The count follows appNames only,
 * so photoUrls and appLinks must be at least as long, or getView and getItem throw
 * IndexOutOfBoundsException.
 */
package com.soldeza.transparentlivewallpaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Grid of other apps. The three lists are parallel: cell i shows the name appNames[i] under the
 * icon loaded from photoUrls[i], and stands for the app at appLinks[i].
 */
public class AppGridAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> appNames;
    private ArrayList<String> photoUrls;
    private ArrayList<String> appLinks;

    /**
     * Keeps references to the caller's lists rather than copies, so changing those lists changes
     * what the grid shows the next time it asks the adapter.
     */
    public AppGridAdapter(Context context, ArrayList<String> appNames, ArrayList<String> photoUrls, ArrayList<String> appLinks) {
        this.context = context;
        this.appNames = appNames;
        this.photoUrls = photoUrls;
        this.appLinks = appLinks;
    }

    @Override
    public int getCount() {
        return appNames.size();
    }

    @Override
    public Object getItem(int position) {
        return appLinks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.app_name)).setText(appNames.get(position));
        Picasso.with(context).load(photoUrls.get(position)).into((ImageView) convertView.findViewById(R.id.app_icon));
        return convertView;
    }
}
