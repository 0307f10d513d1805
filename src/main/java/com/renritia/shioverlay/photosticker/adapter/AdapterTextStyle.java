/*
 * Shows one cell per string in the given list, labelled "Style n" and drawn in the font at index n
 * of VarTestStyle.style. Cells are recycled through a ViewHolder tag, as in AdapterIcon.
 */
package com.renritia.shioverlay.photosticker.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renritia.shioverlay.photosticker.R;
import com.renritia.shioverlay.photosticker.data.VarTestStyle;

import java.util.ArrayList;

public class AdapterTextStyle extends BaseAdapter {
	Context context;
	ArrayList<String> dataText = null;
	int IdLayout;
	private LayoutInflater inflater;

	public AdapterTextStyle(Context context, int idLayout,
			ArrayList<String> dataSticker) {
		this.dataText = dataSticker;
		this.IdLayout = idLayout;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return dataText.size();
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
		Typeface typeFace=null;
		if (view == null) {
			view = inflater.inflate(IdLayout, parent,false);
			holder = new ViewHolder();
			assert view != null;
			holder.textView = (TextView) view
					.findViewById(R.id.text_style);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// The label uses only the position; the strings in dataText only decide how many cells
		// there are.
		holder.textView.setText("Style "+position);
		// A new Typeface is loaded from assets on every bind; if the index passes the 25 font
		// paths or the asset cannot be read, the exception is logged and the typeface is left
		// unchanged.
		try {
			typeFace = Typeface.createFromAsset(context.getAssets(),VarTestStyle.style[position]);
			holder.textView.setTypeface(typeFace);
		} catch (Exception e) {
			Log.e("bux\t", "e: "+e);
		}
		return view;
	}

	static class ViewHolder {
		TextView textView;
	}
}
