/*
 * Supplies a BaseAdapter over ObjectColor rows. Each position's item is the row itself and its id
 * is the position. Each cell is a view painted with the colour parsed from that row's string.
 * Recycled views come in through convertView, so a cell is inflated only when there is no view to
 * reuse.
 */
package com.renritia.shioverlay.photosticker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renritia.shioverlay.photosticker.data.ObjectColor;

import java.util.ArrayList;

/**
 * Grid adapter over ObjectColor rows; each cell is the layout's root view filled with the row's
 * colour string.
 */
public class AdapterColor extends BaseAdapter {
    int IdLayout;
    ArrayList<ObjectColor> dataColor;
    private LayoutInflater inflater;

    public AdapterColor(Context context, int idLayout, ArrayList<ObjectColor> dataColor) {
        this.dataColor = dataColor;
        this.IdLayout = idLayout;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataColor.size();
    }

    @Override
    public Object getItem(int position) {
        return dataColor.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // attachToRoot is false because the AdapterView adds the returned view itself; the
            // parent only supplies the layout parameters.
            view = inflater.inflate(IdLayout, parent, false);
        }
        // A recycled view is repainted on every call. Color.parseColor throws
        // IllegalArgumentException for a string it cannot read, so each row must carry a form such
        // as "#rrggbb".
        view.setBackgroundColor(Color.parseColor(dataColor.get(position).getColor()));
        return view;
    }
}
