/*
 * Fills a list or grid with one cell per ObjectListEmotion, inflating the given layout only when
 * no recycled cell is passed in and caching the cell's two views in a ViewHolder stored as its
 * tag. Each getView call then writes the item's name, text colour and image background colour into
 * those cached views.
 */
package com.renritia.shioverlay.photosticker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renritia.shioverlay.photosticker.R;
import com.renritia.shioverlay.photosticker.data.ObjectListEmotion;

import java.util.ArrayList;

public class AdapterIcon extends BaseAdapter {
    int IdLayout;
    Context context;
    ArrayList<ObjectListEmotion> dataSticker = null;
    private LayoutInflater inflater;

    public AdapterIcon(Context context, int idLayout,
                       ArrayList<ObjectListEmotion> dataSticker) {
        this.dataSticker = dataSticker;
        this.IdLayout = idLayout;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The cell count comes straight from the list handed to the constructor, so that list must
        // not be null.
        return dataSticker.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final ViewHolder holder;
        // A recycled cell already carries its ViewHolder as tag, so findViewById runs only for
        // newly inflated cells, and the layout must contain tv_emotion and img_emotion.
        if (view == null) {
            view = inflater.inflate(IdLayout, parent, false);
            holder = new ViewHolder();
            assert view != null;
            holder.textView = (TextView) view
                    .findViewById(R.id.tv_emotion);
            holder.imageView = (ImageView) view
                    .findViewById(R.id.img_emotion);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.textView.setText(dataSticker.get(position).getNameSource());
        // Both colour strings go through Color.parseColor, which reads #RRGGBB or #AARRGGBB and
        // throws IllegalArgumentException on anything else.
        holder.textView.setTextColor(Color.parseColor(dataSticker.get(position).getMycolorText()));
        holder.imageView.setBackgroundColor(Color.parseColor(dataSticker.get(position).getMycolor()));
        return view;
    }

    static class ViewHolder {
        TextView textView;
        ImageView imageView;
    }
}
