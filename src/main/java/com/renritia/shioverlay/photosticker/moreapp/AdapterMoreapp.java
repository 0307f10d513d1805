/*
 * Feeds a list of ObjectMore entries into a ListView, one row per entry showing name, description
 * and a logo loaded by Universal Image Loader. The caller's ArrayList is held by reference, so
 * count, items and rows are always read from that list at call time. Each row comes from
 * R.layout.item_moreapp, and its logo URL goes to the shared ImageLoader singleton with
 * rounded-corner display options.
 */
package com.renritia.shioverlay.photosticker.moreapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renritia.shioverlay.photosticker.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class AdapterMoreapp extends ArrayAdapter<ObjectMore> {

	Context context;
	int layoutId;
	ArrayList<ObjectMore> objectMores;
	DisplayImageOptions options;
	private ImageLoader imageLoader;
	
	public AdapterMoreapp(Activity context, int layoutId,
			ArrayList<ObjectMore> item) {
		super(context, layoutId, item);

		this.context = context;
		this.layoutId = layoutId;
		this.objectMores = item;
		// The loader is the process-wide singleton; it is configured later, in getView, before its
		// first use.
		this.imageLoader = ImageLoader.getInstance();
	}

	public int getCount() {
		return objectMores.size();
	}

	public ObjectMore getItem(int position) {
		return objectMores.get(position);
	}

	public long getItemId(int position) {
		return objectMores.get(position).hashCode();
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated on every call and convertView is not reused, so the null check
		// below is always taken.
		View viewItem = null;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (viewItem == null) {
			viewItem = inflater.inflate(R.layout.item_moreapp, null);
			TextView tv_name = (TextView) viewItem.findViewById(R.id.lName);
			TextView tv_decrep = (TextView) viewItem.findViewById(R.id.tv_catalogy);
			ImageView logo=(ImageView)viewItem.findViewById(R.id.img_thumbnail);
			tv_name.setText(objectMores.get(position).getName());
			tv_decrep.setText(objectMores.get(position).getDescription());
			
			// Shows a placeholder while loading and a failure icon for an empty URL or a failed
			// load, caches in memory and on disk, honours EXIF orientation and rounds corners with
			// a 20 px radius.
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.icon_load)
					.showImageForEmptyUri(R.drawable.icon_load_faild)
					.showImageOnFail(R.drawable.icon_load_faild)
					.cacheInMemory(true).cacheOnDisc(true)
					.considerExifParams(true)
					.displayer(new RoundedBitmapDisplayer(20)).build();
			
			// The loader has to be configured before displayImage is used, hence init runs ahead
			// of that call.
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
			imageLoader.displayImage(objectMores.get(position).getLogo(), logo,
					options, null);
		}
		return viewItem;
	}
}
