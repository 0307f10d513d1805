package com.renritia.shioverlay.photosticker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Grid adapter over sticker asset paths; the layout's root ImageView shows the asset, loaded by
 * Universal Image Loader from "assets://".
 */
public class AdapterStickers extends BaseAdapter {
    int IdLayout;
    ArrayList<String> dataSticker;
    private LayoutInflater inflater;

    public AdapterStickers(Context context, int idLayout, ArrayList<String> dataSticker) {
        this.dataSticker = dataSticker;
        this.IdLayout = idLayout;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataSticker.size();
    }

    @Override
    public Object getItem(int position) {
        return dataSticker.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Both casts assume the layout's root is an ImageView; any other root throws
        // ClassCastException. A recycled cell gets a new displayImage call on each use, so it is
        // pointed at its new path.
        ImageView view = (ImageView) convertView;
        if (view == null) {
            view = (ImageView) inflater.inflate(IdLayout, parent, false);
        }
        ImageLoader.getInstance().displayImage("assets://" + dataSticker.get(position), view);
        return view;
    }
}
