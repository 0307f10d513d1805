/*
 * Runs the photo sticker editor. A base photo sits in contain_image, and stickers are ViewSticker
 * views in the static panel, mirrored in the static arraySticker list. The first photo comes from
 * the launching intent's extras, and a gallery pick replaces it and clears every sticker. A
 * five-tab pager of FragmentIcon pages adds stickers: asset thumbnails from StickerData, or a
 * snapshot of the Emotion tab's text-on-color preview, each numbered by INDEXSTICKER. Saving
 * snapshots rootView into myBitmap on the UI thread, writes it as a PNG in a second task, then
 * offers share or review.
 */
package com.renritia.shioverlay.photosticker;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.astuetz.PagerSlidingTabStrip;
import com.renritia.shioverlay.photosticker.adapter.AdapterColor;
import com.renritia.shioverlay.photosticker.adapter.AdapterIcon;
import com.renritia.shioverlay.photosticker.adapter.AdapterStickers;
import com.renritia.shioverlay.photosticker.data.ObjectColor;
import com.renritia.shioverlay.photosticker.data.ObjectEmotion;
import com.renritia.shioverlay.photosticker.data.ObjectListEmotion;
import com.renritia.shioverlay.photosticker.data.StickerData;
import com.renritia.shioverlay.photosticker.data.VarColor;
import com.renritia.shioverlay.photosticker.data.VarData;
import com.renritia.shioverlay.photosticker.viewcustom.MultiTouchListener2;
import com.renritia.shioverlay.photosticker.viewcustom.ViewSticker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;

public class MainHome extends SherlockFragmentActivity implements OnClickListener {

    /**
     * Screen size in pixels, filled in intit; a photo picked from the gallery is scaled to
     * CAMERA_WIDTH.
     */
    int CAMERA_HEIGHT, CAMERA_WIDTH;
    protected RelativeLayout rootView, contain_image;
    /**
     * Request code for the gallery pick started in onClick and recognized in onActivityResult.
     */
    private static int RESULT_LOAD_IMAGE = 11;
    /**
     * Static so the static addStickerBitmap helpers and the static nested fragment can build
     * ViewSticker views; set to this activity in intit.
     */
    private static Context context;
    /**
     * Holds every sticker view; each add helper appends here and to arraySticker together, and a
     * gallery pick clears both.
     */
    private static FrameLayout panel;
    /**
     * Absolute path of the last saved PNG; stays null until SaveImage succeeds, and share and the
     * review dialog's share button build a file URI from it.
     */
    private String parthImage = null;
    public  static String INDEX = null;
    /**
     * Snapshot of rootView taken by saveImageToSdcard on the UI thread and written by
     * saveImageToSdcard2; the two tasks pass it through this field.
     */
    private Bitmap myBitmap;
    /**
     * Bitmap added as a sticker when the text screen returns RESULT_OK; the Emotion tab's task
     * also stores its snapshot here before adding it.
     */
    public static  Bitmap bitMapTextCustom;
    public int INDEX_REQUEST = 12;
    private int REQUEST_TEXT_CUSTOM = 13;
    /**
     * Position in arraySticker of the sticker whose control buttons isShowSticker shows again; it
     * keeps its value between calls.
     */
    private int curentlyShowSticker = 0;

    private int colorbar = Color.WHITE;
    private PagerSlidingTabStrip tabs;
    private MyPagerAdapter adapter;
    private ViewPager pager;

	/**
	 * Forwards the activity's resume to the ad view; the null check skips it when no ad view was
	 * found.
	 */
	@Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    /**
     * The ad view is destroyed before the activity's own teardown runs.
     */
    @Override
    protected void onDestroy() {
        // Destroy the AdView.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Index and tag for the next sticker; every add path reads it and then increments it. Being
     * static, it keeps counting for as long as the class stays loaded.
     */
    public static int INDEXSTICKER = 0;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_work);
        intit(); // Khoi tao
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("YOUR_TEST_DEVICE_ID").build();
        adView.loadAd(adRequest);
        // Needs the launching intent to carry the photo extras; see LoadImage.
        LoadImage();
        innitMainAlbum();
    }

    /**
     * Builds the tab strip over the five-page pager. The sticker list starts hidden, and add_btn
     * makes it visible.
     */
    private void innitMainAlbum() {

        findViewById(R.id.view_list_sticker).setVisibility(View.INVISIBLE);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setTextColor(Color.WHITE);
        pager = (ViewPager) findViewById(R.id.pager);
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // 4 dp converted to pixels and truncated to int; at a density of 2.0 the margin is 8 px.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        // A limit of 7 is more than the four other pages, so all five fragments stay created and
        // their grids keep state while the user switches tabs.
        pager.setOffscreenPageLimit(7);
        tabs.setViewPager(pager);
        // Opens on page 1, the first thumbnail tab, not on page 0 (Emotion).
        pager.setCurrentItem(1);
        tabs.setIndicatorColor(colorbar);
    }

    /**
     * One page of the sticker pager. Its position argument picks the layout and the list that
     * fills the grid: pages 1 to 4 show StickerData thumbnails with a start offset into one
     * combined index, and page 0 builds text-on-color stickers from MainSplash.arrEmotionTotal.
     */
    public static class FragmentIcon extends Fragment {

        private static final String ARG_POSITION = "position";

        /**
         * The position goes into the arguments so onCreateView can read it back, also when the
         * system recreates the fragment.
         */
        public static FragmentIcon newInstance(int position) {

            FragmentIcon f = new FragmentIcon();
            Bundle b = new Bundle();
            b.putInt(ARG_POSITION, position);
            f.setArguments(b);
            return f;
        }

        private int position;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = null;

            try {
                position = getArguments().getInt(ARG_POSITION);
                if (position == 1) {
                    rootView = inflater.inflate(R.layout.list_icon_sticker, container, false);
                    listView = (GridView) rootView.findViewById(R.id.listView1);
                    // Original thumbnails come first in the combined index, so this tab starts at
                    // 0.
                    methodListView(StickerData.thumbnail_original, 0, position);
                }
                if (position == 2) {
                    rootView = inflater.inflate(R.layout.list_icon_sticker, container, false);
                    listView = (GridView) rootView.findViewById(R.id.listView1);
                    // The renritia tab starts after original and volevi, not after original. This
                    // offset must match the order of the range checks in the click handler.
                    methodListView(StickerData.thumbnail_renritia, StickerData.thumbnail_original.size()
                            + StickerData.thumbnail_volevi.size(), position);
                }
                if (position == 3) {
                    rootView = inflater.inflate(R.layout.list_icon_sticker, container, false);
                    listView = (GridView) rootView.findViewById(R.id.listView1);
                    // Volevi follows original in the combined index. Only positions 3 and 4 are
                    // joined by else-if; the other checks are separate ifs.
                    methodListView(StickerData.thumbnail_volevi, ((StickerData.thumbnail_original.size())), position);
                } else if (position == 4) {
                    rootView = inflater.inflate(R.layout.list_icon_sticker, container, false);
                    listView = (GridView) rootView.findViewById(R.id.listView1);
                    // The other tab starts after original, volevi and renritia together.
                    methodListView(StickerData.thumbnail_other, StickerData.thumbnail_original.size()
                            + StickerData.thumbnail_volevi.size() + StickerData.thumbnail_renritia.size(), position);
                }
                if (position == 0) {
                    // Page 0 has a text grid, two color grids and a preview; emotionPreview is the
                    // area later drawn into the sticker bitmap.
                    rootView = inflater.inflate(R.layout.list_emotion, container, false);
                    listView = (GridView) rootView.findViewById(R.id.listView1);
                    gridViewColor_text = (GridView) rootView.findViewById(R.id.gridview_text_color);
                    gridViewColor_Background = (GridView) rootView.findViewById(R.id.gridview_bg_color);
                    listView.setVisibility(View.VISIBLE);
                    textViewShow = (TextView) rootView.findViewById(R.id.tv_select_color);
                    imageViewShow = (ImageView) rootView.findViewById(R.id.img_select_color);
                    emotionPreview = (RelativeLayout) rootView.findViewById(R.id.rel_bitmap);
                    // Drawing cache is switched on for the preview here; the snapshot task's
                    // onPostExecute switches it off.
                    emotionPreview.buildDrawingCache(true);
                    emotionPreview.setDrawingCacheEnabled(true);
                    method_addListEmotion(0, 1, position);
                }

            } catch (Exception e) {
                getActivity().finish();
            }

            return rootView;
        }

        TextView textViewShow;
        ImageView imageViewShow;
        private GridView gridViewColor_text, gridViewColor_Background, listView;
        String MycolorText, MycolorBackground;
        /**
         * Grid position last chosen for the background color, also used to pick the preview image
         * from VarColor.resource.
         */
        int backgroundIndex = 0;

        /**
         * Fills the Emotion page. The text list starts with groups 4 and 6 of arrEmotionTotal,
         * each entry given the stored colors; choosing a text or background color saves it and
         * rebuilds the list from groups 4, 6 and 5 with that color. Tapping a text entry turns the
         * preview into a sticker.
         */
        public void method_addListEmotion(int postion, int postion1, int pos) {

            // Reads groups 4, 6, 7 and 5; with fewer than eight groups, get throws and
            // onCreateView finishes the activity.
            final ArrayList<ObjectEmotion> arrayEmotion = MainSplash.arrEmotionTotal.get(4);
            final ArrayList<ObjectEmotion> arrayEmotion1 = MainSplash.arrEmotionTotal.get(6);
            final ArrayList<ObjectEmotion> arrayEmotion2 = MainSplash.arrEmotionTotal.get(7);
            final ArrayList<ObjectEmotion> arrayEmotion3 = MainSplash.arrEmotionTotal.get(5);
        

            // The adapter and all three click handlers use this one list object; the handlers
            // clear and refill it, then notify the adapter.
            final ArrayList<ObjectListEmotion> arrayList = new ArrayList<ObjectListEmotion>();
            arrayList.clear();

            // Always three entries, in order: text color, background color, background index, with
            // defaults when nothing is stored yet.
            ArrayList<String> listData = restoringPreferences();
            MycolorText = listData.get(0);
            MycolorBackground = listData.get(1);
            // The index is stored as a decimal string, so parsing fails on anything but digits. It is
            // also used as an index into VarColor.resource, so it must stay below that array's
            // length. It is set from a position in the VarColor.color grid.
            backgroundIndex = Integer.parseInt(listData.get(2));

            // Add emotion

            for (int i = 0; i < arrayEmotion.size(); i++) {
                ObjectListEmotion emotion = new ObjectListEmotion();
                emotion.setMycolor(MycolorBackground);
                emotion.setMycolorText(MycolorText);
                emotion.setIDCategory(arrayEmotion.get(i).getIDCategory());
                emotion.setNameSource(arrayEmotion.get(i).getNameSource());
                arrayList.add(emotion);
            }

            for (int i = 0; i < arrayEmotion1.size(); i++) {
                ObjectListEmotion emotion = new ObjectListEmotion();
                emotion.setMycolor(MycolorBackground);
                emotion.setMycolorText(MycolorText);
                emotion.setIDCategory(arrayEmotion1.get(i).getIDCategory());
                emotion.setNameSource(arrayEmotion1.get(i).getNameSource());
                arrayList.add(emotion);
            }

            // Each entry carries its own text and background colors, so recoloring means
            // rebuilding the entries rather than changing a shared setting.
            final AdapterIcon adapter = new AdapterIcon(getActivity(), R.layout.item_emotion, arrayList);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                    // Fills the preview with the tapped name in the current text color and the
                    // background image for backgroundIndex, then the task snapshots the preview
                    // and adds it as a sticker.
                    textViewShow.setText(arrayList.get(position).getNameSource());
                    // parseColor throws on a malformed string. The value comes from the defaults
                    // below or from VarColor.color entries.
                    textViewShow.setTextColor(Color.parseColor(MycolorText));

                    imageViewShow.setBackgroundColor(Color.TRANSPARENT);
                    imageViewShow.setImageResource(VarColor.resource[backgroundIndex]);

                    new AsyntaskSaveImage().execute();
                }
            });

            // Add color
            final ArrayList<ObjectColor> arrayListColor = new ArrayList<ObjectColor>();
            // One ObjectColor per VarColor.color entry, in the same order, so a grid position is
            // also an index into VarColor.color.
            for (int i = 0; i < VarColor.color.length; i++) {
                ObjectColor color = new ObjectColor();
                color.setColor(VarColor.color[i]);
                color.setID_Drawable(1);
                arrayListColor.add(color);
            }

            // The same adapter serves both color grids, so they show identical colors in identical
            // order.
            AdapterColor adapterColor = new AdapterColor(getActivity(), R.layout.item_color, arrayListColor);
            gridViewColor_text.setAdapter(adapterColor);
            gridViewColor_text.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                    arrayList.clear();
                    // Saved at once, so a page built later restores the new color through
                    // restoringPreferences.
                    MycolorText = arrayListColor.get(position).getColor();
                    savingPreferences(MycolorText, MycolorBackground, "" + backgroundIndex);

                    for (int i = 0; i < arrayEmotion.size(); i++) {
                        ObjectListEmotion emotion = new ObjectListEmotion();
                        emotion.setMycolor(MycolorBackground);
                        emotion.setMycolorText(arrayListColor.get(position).getColor());
                        emotion.setIDCategory(arrayEmotion.get(i).getIDCategory());
                        emotion.setNameSource(arrayEmotion.get(i).getNameSource());
                        arrayList.add(emotion);
                    }

                    for (int i = 0; i < arrayEmotion1.size(); i++) {
                        ObjectListEmotion emotion = new ObjectListEmotion();
                        emotion.setMycolor(MycolorBackground);
                        emotion.setMycolorText(arrayListColor.get(position).getColor());
                        emotion.setIDCategory(arrayEmotion1.get(i).getIDCategory());
                        emotion.setNameSource(arrayEmotion1.get(i).getNameSource());
                        arrayList.add(emotion);
                    }
                    for (int i = 0; i < arrayEmotion3.size(); i++) {
                        ObjectListEmotion emotion = new ObjectListEmotion();
                        emotion.setMycolor(MycolorBackground);
                        emotion.setMycolorText(arrayListColor.get(position).getColor());
                        emotion.setIDCategory(arrayEmotion3.get(i).getIDCategory());
                        emotion.setNameSource(arrayEmotion3.get(i).getNameSource());
                        arrayList.add(emotion);
                    }

                    adapter.notifyDataSetChanged();

                }
            });
            gridViewColor_Background.setAdapter(adapterColor);
            gridViewColor_Background.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                    // Same rebuild as for text color, but it stores the grid position as the index
                    // and applies the new background color.
                    arrayList.clear();
                    backgroundIndex = position;
                    MycolorBackground = arrayListColor.get(position).getColor();
                    savingPreferences(MycolorText, MycolorBackground, "" + backgroundIndex);
                    for (int i = 0; i < arrayEmotion.size(); i++) {
                        ObjectListEmotion emotion = new ObjectListEmotion();
                        emotion.setMycolor(arrayListColor.get(position).getColor());
                        emotion.setMycolorText(MycolorText);
                        emotion.setIDCategory(arrayEmotion.get(i).getIDCategory());
                        emotion.setNameSource(arrayEmotion.get(i).getNameSource());
                        arrayList.add(emotion);
                    }

                    for (int i = 0; i < arrayEmotion1.size(); i++) {
                        ObjectListEmotion emotion = new ObjectListEmotion();
                        emotion.setMycolor(arrayListColor.get(position).getColor());
                        emotion.setMycolorText(MycolorText);
                        emotion.setIDCategory(arrayEmotion1.get(i).getIDCategory());
                        emotion.setNameSource(arrayEmotion1.get(i).getNameSource());
                        arrayList.add(emotion);
                    }
                    for (int i = 0; i < arrayEmotion3.size(); i++) {
                        ObjectListEmotion emotion = new ObjectListEmotion();
                        emotion.setMycolor(arrayListColor.get(position).getColor());
                        emotion.setMycolorText(MycolorText);
                        emotion.setIDCategory(arrayEmotion3.get(i).getIDCategory());
                        emotion.setNameSource(arrayEmotion3.get(i).getNameSource());
                        arrayList.add(emotion);
                    }

                    adapter.notifyDataSetChanged();

                }
            });

        }

        private RelativeLayout emotionPreview;

        /**
         * Draws v at its own current size into a new ARGB_8888 bitmap. createBitmap rejects a zero
         * width or height, so v must already be laid out; layout is called with v's current
         * bounds, so its position is unchanged.
         */
        public Bitmap loadBitmapFromView(View v) {
            Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            v.draw(c);
            return b;
        }

        /**
         * Preference file shared by savingPreferences and restoringPreferences, opened in private
         * mode by both.
         */
        private String prefer = "Mydata2";

        /**
         * Writes all three values in one editor; commit writes them before returning.
         */
        public void savingPreferences(String colortext, String colorbackground, String INDEX) {

            SharedPreferences pre = getActivity().getSharedPreferences(prefer, MODE_PRIVATE);
            SharedPreferences.Editor editor = pre.edit();

            editor.putString("colortext", colortext);
            editor.putString("colorbackground", colorbackground);
            editor.putString("INDEX", INDEX);

            editor.commit();
        }

        /**
         * Without stored values it returns "#000000" for text, "#33EEDD" for background and "0"
         * for the index.
         */
        public ArrayList<String> restoringPreferences() {

            ArrayList<String> list = new ArrayList<String>();
            SharedPreferences pre = getActivity().getSharedPreferences(prefer, MODE_PRIVATE);

            String colortext = pre.getString("colortext", "#000000");
            list.add(colortext);

            String colorbackground = pre.getString("colorbackground", "#33EEDD");
            list.add(colorbackground);

            String INDEX = pre.getString("INDEX", "0");
            list.add(INDEX);

            return list;

        }

        /**
         * Shows the thumbnail paths in the grid. indexStart is where this list begins in the
         * combined order original, volevi, renritia, other, so the click handler can map a tap
         * back to its list and add it as an asset sticker.
         */
        public void methodListView(final ArrayList<String> thumbnails, final int indexStart, int pos) {

            final AdapterStickers adapter = new AdapterStickers(getActivity(), R.layout.item_sticker1, thumbnails);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    // Maps the grid position to a single index across all four sticker lists, in
                    // the order original, volevi, renritia, other. With 10 original, 8 volevi and 6
                    // renritia entries, item 2 on the renritia tab (start 18) becomes 20, and the third
                    // branch maps it back to renritia[20 - 10 - 8] = renritia[2]. An index past all four
                    // lists adds nothing, but the sticker panel is still hidden.
                    int index = position + indexStart;

                    if (index < StickerData.thumbnail_original.size()) {
                        addStickerBitmap(StickerData.thumbnail_original.get(index), INDEXSTICKER);
                        INDEXSTICKER++;
                    } else if (StickerData.thumbnail_original.size() <= index
                            && index < StickerData.thumbnail_original.size() + StickerData.thumbnail_volevi.size()) {
                        addStickerBitmap(StickerData.thumbnail_volevi.get(index - StickerData.thumbnail_original.size()),
                                INDEXSTICKER);
                        INDEXSTICKER++;
                    } else if (StickerData.thumbnail_original.size() + StickerData.thumbnail_volevi.size() <= index
                            && index < StickerData.thumbnail_original.size() + StickerData.thumbnail_volevi.size()
                            + StickerData.thumbnail_renritia.size()) {
                        addStickerBitmap(StickerData.thumbnail_renritia.get(index - StickerData.thumbnail_original.size()
                                - StickerData.thumbnail_volevi.size()), INDEXSTICKER);
                        INDEXSTICKER++;
                    } else if (StickerData.thumbnail_original.size() + StickerData.thumbnail_volevi.size()
                            + StickerData.thumbnail_renritia.size() <= index
                            && index < StickerData.thumbnail_original.size() + StickerData.thumbnail_volevi.size()
                            + StickerData.thumbnail_renritia.size() + StickerData.thumbnail_other.size()) {
                        addStickerBitmap(
                                StickerData.thumbnail_other.get(index - StickerData.thumbnail_original.size()
                                        - StickerData.thumbnail_volevi.size() - StickerData.thumbnail_renritia.size()),
                                INDEXSTICKER);
                        INDEXSTICKER++;
                    }
                    getActivity().findViewById(R.id.view_list_sticker).setVisibility(View.GONE);
                }
            });

        }

        /**
         * Turns the preview into a sticker. The snapshot is taken in onPreExecute, doInBackground
         * only passes it on, and onPostExecute adds it, so every view access stays on the UI
         * thread.
         */
        class AsyntaskSaveImage extends AsyncTask<Void, Void, Bitmap> {
            private ProgressDialog pDialog;
            private Bitmap bitmap;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Views are laid out and drawn on the UI thread only, so the snapshot is taken here.
                bitmap = loadBitmapFromView(emotionPreview);
                pDialog = new ProgressDialog(getActivity());
                pDialog.setTitle("\u00c4\ufffdang t\u00e1\u00ba\u00a3i d\u00e1\u00bb\u00af li\u00e1\u00bb\u2021u...");
                pDialog.setMessage("Vui L\u00c3\u00b2ng Ch\u00e1\u00bb\ufffd!");
                pDialog.setCancelable(true);
                pDialog.show();
            }

            @Override
            protected Bitmap doInBackground(Void... params) {

                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                // After dismissing the dialog it stores the snapshot, adds it as a sticker under
                // INDEXSTICKER, and hides the sticker list, as a thumbnail tap does.
                pDialog.dismiss();
                super.onPostExecute(result);
                bitMapTextCustom = result;
                emotionPreview.setDrawingCacheEnabled(false);
                addStickerBitmap(bitMapTextCustom, INDEXSTICKER);
                INDEXSTICKER++;
                getActivity().findViewById(R.id.view_list_sticker).setVisibility(View.GONE);

            }

        }

    }

    /**
     * Five fixed titles; getCount follows the array length and getItem passes the position to
     * FragmentIcon, whose onCreateView has a branch for each of 0 to 4. A new title needs a
     * matching branch there.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        private final String[] TITLES = { "Emotion", "Hot Sticker", "Cute Sticker", "Top Free", "Top New" };

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            return FragmentIcon.newInstance(position);
        }

    }


    private void intit() {
        // Sets the static state first. optionsImg caches in memory and on disk, shows the load and
        // failure drawables, follows EXIF orientation and decodes as ARGB_8888.
        context = this;
        optionsImg = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(R.drawable.icon_load).showImageForEmptyUri(R.drawable.icon_load_faild)
                .showImageOnFail(R.drawable.icon_load_faild).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888).build();
        // init config imge loader
        initImageLoader(context);
        // Must exist before any add helper runs, since they all append to it.
        arraySticker = new ArrayList<ViewSticker>();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        CAMERA_WIDTH = dm.widthPixels;
        CAMERA_HEIGHT = dm.heightPixels;
        rootView = (RelativeLayout) findViewById(R.id.root_imgame_save);
        // rootView is the area later saved; saveImageToSdcard switches this drawing cache off
        // after its snapshot.
        rootView.setDrawingCacheEnabled(true);
        rootView.buildDrawingCache(true);
        panel = ((FrameLayout) findViewById(R.id.panel));
        contain_image = ((RelativeLayout) findViewById(R.id.contain_image));
        // Every button wired here is handled by the switch in onClick.
        findViewById(R.id.btn_rotation_img).setOnClickListener(this);
        findViewById(R.id.add_btn).setOnClickListener(this);
        findViewById(R.id.photo_btn).setOnClickListener(this);
        findViewById(R.id.save_btn).setOnClickListener(this);
        findViewById(R.id.btn_add_text).setOnClickListener(this);

        findViewById(R.id.img_up_control).setOnClickListener(this);
        findViewById(R.id.img_down_controll).setOnClickListener(this);

    }

    // Animation
    private final void setMenuVisible(boolean visible, final int id, int pivotY) {
        // Shows or hides a view by animating alpha and scaleY over 500 ms around pivotY, which
        // callers set to the view's height, so it scales about its bottom edge. Hiding ends at
        // alpha 0 and scaleY -1, a flip, and sets GONE when the animation ends. Showing sets
        // VISIBLE first and animates from the current values to 1, so a hidden menu turns back
        // from -1.
        final View menu = findViewById(id);

        if (visible) {
            menu.setPivotY(pivotY);
            menu.setVisibility(View.VISIBLE);

            PropertyValuesHolder holderAlpha = PropertyValuesHolder.ofFloat("alpha", menu.getAlpha(), 1f);
            PropertyValuesHolder holderScale = PropertyValuesHolder.ofFloat("scaleY", menu.getScaleY(), 1f);
            ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(menu, holderAlpha, holderScale)
                    .setDuration(500);
            anim.start();
        } else {
            menu.setPivotY(pivotY);
            PropertyValuesHolder holderAlpha = PropertyValuesHolder.ofFloat("alpha", menu.getAlpha(), 0f);
            PropertyValuesHolder holderScale = PropertyValuesHolder.ofFloat("scaleY", menu.getScaleY(), -1f);
            ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(menu, holderAlpha, holderScale)
                    .setDuration(500);
            anim.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    findViewById(id).setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
            anim.start();

        }

    }

    /**
     * By reflection, looks for a method named freeStorage among those declared on the
     * PackageManager's runtime class, and calls the first one found with 0 and null. Any exception
     * from the call is ignored, and if no such method exists nothing happens.
     */
    protected void deleteCache() {
        // get packagemanager object
        PackageManager pm = getPackageManager();

        // get all methods

        Method[] methods = pm.getClass().getDeclaredMethods();

        /** Iterate over the methods */

        for (Method m : methods) {

            // if method is for trimming cache

            if (m.getName().equals("freeStorage")) {

                long desiredFreeStorage = 0;

                try {

                    m.invoke(pm, desiredFreeStorage, null);

                } catch (Exception e) {

                }

                break;

            }

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_up_control:
                // The footer's current height is the pivot, so it grows or shrinks from its bottom
                // edge.
                setMenuVisible(true, R.id.footer, findViewById(R.id.footer).getHeight());
                break;
            case R.id.img_down_controll:
                View footerView = findViewById(R.id.footer);
                setMenuVisible(false, R.id.footer, footerView.getHeight());
                break;
            case R.id.photo_btn:
                // Gallery pick; the result comes back in onActivityResult under RESULT_LOAD_IMAGE.
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, RESULT_LOAD_IMAGE);
                break;
            case R.id.add_btn:
                findViewById(R.id.view_list_sticker).setVisibility(View.VISIBLE);
                break;
            case R.id.btn_add_text:
                // Opens the text screen with INDEX 0; a RESULT_OK answer makes onActivityResult
                // add whatever bitMapTextCustom holds as a sticker.
                Intent intent1 = new Intent(getApplication(), MainCreateText.class);
                Bundle bundle = new Bundle();
                bundle.putInt("INDEX", 0);
                intent1.putExtras(bundle);
                startActivityForResult(intent1, REQUEST_TEXT_CUSTOM);
                break;
            case R.id.btn_rotation_img:
                // Toggles sticker visibility and the button's icon.
                isShowSticker(arraySticker);
                break;
            case R.id.save_btn:
                methodSave();
                break;
        }

    }

    public void share() {

        // Does nothing until a save has succeeded and set parthImage.
        if (parthImage != null) {
            Intent waIntent = new Intent(Intent.ACTION_SEND);
            waIntent.setType("image/jpeg");
            waIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + parthImage));
            startActivity(Intent.createChooser(waIntent, "Share Image"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two separate checks follow: a gallery result replaces the photo, and a text result adds
        // a sticker. An exception in either shows the retry toast.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
                Cursor cursor;
                Uri selectedImage;
                Bitmap bitmapOriginal;
                // Stickers are removed before the image is read. A failure later in this block
                // still leaves the panel empty, and the outer catch shows the retry message.
                arraySticker.clear();
                panel.removeAllViews();
                // Get the Image from data
                selectedImage = data.getData();
                // The file path is read from the DATA column of the picked image.
                String[] filePathColumn = { MediaStore.Images.Media.DATA };
                // Get the cursor
                cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                // Move to first row
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                // get the path file image
                String imgDecodableString = cursor.getString(columnIndex);
                cursor.close();
                InputStream is = new FileInputStream(imgDecodableString);
                // Decode a downsampled bitmap
                BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
                // RGB_565 and the sample size keep this decode small. The bitmap is used only to
                // work out the view's size, while the view itself loads the file through
                // ImageLoader.
                bmpFactoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
                bmpFactoryOptions.inSampleSize = 3;
                bitmapOriginal = BitmapFactory.decodeStream(is, null, bmpFactoryOptions);
                is.close();
                // The EXIF orientation angle of the file, used below to choose the view's width
                // and height.
                int orientation = VarData.getImageOrientation(context, imgDecodableString); // get the angle image
                Log.e("LOG", "\u00c4\u2018\u00e1\u00bb\u2122 : " + orientation);
                Log.e("after : W = " + bitmapOriginal.getWidth(), "h = " + bitmapOriginal.getHeight()); // size file image
                // Scales to the screen width, keeping the aspect ratio: height = CAMERA_WIDTH * h
                // / w in integer math. A decoded 1000 x 1500 on a 720 px wide screen becomes 720 x
                // 1080.
                bitmapOriginal = Bitmap.createScaledBitmap(bitmapOriginal, CAMERA_WIDTH, CAMERA_WIDTH
                        * bitmapOriginal.getHeight() / bitmapOriginal.getWidth(), true);
                // getXYRotation gives the view size for that orientation.
                int[] widthHight = VarData.getXYRotation(orientation, bitmapOriginal); // widthHight[0] is x, widthHight[1] is y
                int x = widthHight[0];
                int y = widthHight[1];
                // clear keep cache.
                deleteCache();
                // insert to layout
                ImageView item = new ImageView(this);
                String url = "file:///" + imgDecodableString;
                ImageLoader.getInstance().displayImage(url, item, optionsImg, null);
                RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(x, y);
                lParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                item.setLayoutParams(lParams);
                item.setOnTouchListener(new MultiTouchListener2(-3));
                // contain_image holds one photo, so the previous one is removed.
                contain_image.removeAllViews();
                contain_image.addView(item);
            }
            if (resultCode == RESULT_OK && requestCode == REQUEST_TEXT_CUSTOM) {
                addStickerBitmap(bitMapTextCustom, INDEXSTICKER);
                INDEXSTICKER++;
            }
        } catch (Exception ex) {
            Toast.makeText(context, "Sorry Try again!", Toast.LENGTH_LONG).show();
            ex.printStackTrace();
        }

    }

    private void methodSave() {
        // Asks for confirmation. On yes, sticker buttons are hidden first so they are not drawn
        // into the snapshot, then saveImageToSdcard starts the two-step save.
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(R.layout.dialog_first);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        TextView mss = (TextView) dialog.getWindow().findViewById(R.id.tv_mss);
        mss.setText(getString(R.string.str_save));
        dialog.getWindow().findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                isShowControllSticker(arraySticker, false);
                new saveImageToSdcard().execute();
            }
        });
        dialog.show();
    }

    public Bitmap loadBitmapFromView(View v) {
        // Unlike the fragment's version, the bitmap always takes rootView's size whatever v is;
        // anything of v outside that size is clipped.
        Bitmap b = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        v.draw(c);
        return b;
    }

    // ReView Photo
    private void reviewPhotoDialog() {
        // Reuses dialog_first, relabeling cancel as Share and yes as Review; it is shown only
        // after SaveImage has set parthImage.
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(R.layout.dialog_first);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        TextView mss = (TextView) dialog.getWindow().findViewById(R.id.tv_mss);
        mss.setText(getString(R.string.Option));
        // Share button
        Button btn_cancel = ((Button) dialog.getWindow().findViewById(R.id.btn_cancel));
        btn_cancel.setText(getText(R.string.strShare));
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                Intent waIntent = new Intent(Intent.ACTION_SEND);
                waIntent.setType("image/jpeg");
                waIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + parthImage));
                startActivity(Intent.createChooser(waIntent, "Share Image"));
            }
        });
        // Review button
        Button btn_ok = ((Button) dialog.getWindow().findViewById(R.id.btn_yes));
        btn_ok.setText(getText(R.string.strReview));
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                // MainPhotoReview is started without extras.
                Intent intent = new Intent(getApplication(), MainPhotoReview.class);
                startActivity(intent);
            }
        });
        dialog.show();

    }

    private void SaveImage(Bitmap finalBitmap) {

        // Writes under the external storage directory in VarData.DefaultFolderName, as Photo_ plus
        // the current time in milliseconds, as PNG. A file with the same name is deleted first. On
        // a write failure it throws, so refreshGallery and parthImage are reached only after a
        // successful write.
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + VarData.DefaultFolderName);
        // The result of mkdirs is not checked; if the folder is missing, opening the stream fails
        // and goes through the catch.
        myDir.mkdirs();
        String fname = "Photo_" + Calendar.getInstance().getTime().getTime() + ".png";
        File file = new File(myDir, fname);
        if (file.exists())
            file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
            // Nothing was written, so there is no file to scan, share or review.
            throw new RuntimeException(e);
        }

        refreshGallery(file);
        parthImage = file.getAbsolutePath();
    }

    private void refreshGallery(File file) {
        // Broadcasts a media scan request for the file so gallery apps can list the new image.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(file));
        sendBroadcast(mediaScanIntent);
    }

    private void LoadImage() {
        // Shows the starting photo, using extras Weight and Hight as the view size in pixels and
        // Url as a file path. The intent must carry extras, because getExtras is dereferenced; a
        // missing size reads as 0.
        Intent myCIntent = getIntent();
        myCIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        Bundle myBundle = myCIntent.getExtras();
        int x = myBundle.getInt("Weight");
        int y = myBundle.getInt("Hight");
        String url = myBundle.getString("Url");
        ImageView item = new ImageView(this);
        String urlImg = "file:///" + url;
        ImageLoader.getInstance().displayImage(urlImg, item, optionsImg, null);
        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(x, y);
        lParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        item.setLayoutParams(lParams);
        // Same placement as a gallery pick: centered, with the same touch listener.
        item.setOnTouchListener(new MultiTouchListener2(-3));
        contain_image.removeAllViews();
        contain_image.addView(item);
    }

    /**
     * Static and set in intit; every ImageLoader call here uses it, including the static asset
     * helper.
     */
    private static DisplayImageOptions optionsImg;

    /**
     * Kept parallel to panel's children; isShowSticker and isShowControllSticker walk it.
     */
    public static ArrayList<ViewSticker> arraySticker;

    // init image loader
    private void initImageLoader(Context context) {
        // This configuration tuning is custom. You can tune every option, you may tune some of them,
        // or you can create default configuration by
        // ImageLoaderConfiguration.createDefault(this);
        // method.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(100 * 1024 * 1024).tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs() // Remove for release app
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    // Show or hide the sticker control buttons
    protected void isShowControllSticker(ArrayList<ViewSticker> arrayList, boolean isshow) {
        // Shows buttons only when asked and the list is not empty; otherwise hides them on every
        // sticker, which does nothing on an empty list.
        if (isshow == true && arrayList.size() != 0) {
            for (int i = 0; i < arrayList.size(); i++) {
                arrayList.get(i).setShowButton();
            }
        } else {
            for (int i = 0; i < arrayList.size(); i++) {
                arrayList.get(i).setHideButton();
            }
        }
    }

    /**
     * If any sticker reports itself shown, hides them all and sets one icon. Otherwise shows them
     * all with buttons only on the remembered sticker and sets the other icon.
     */
    protected void isShowSticker(ArrayList<ViewSticker> arrayList) {
        boolean isshow = false;
        final ImageView imageView = ((ImageView) findViewById(R.id.btn_rotation_img));
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).isShowSticker()) {
                isshow = true;
                // The position in arrayList, used below. If several stickers are visible, the
                // last one wins.
                curentlyShowSticker = i;
            }
        }
        if (isshow == true && arrayList.size() != 0) {
            imageView.setImageResource(R.drawable.icon_hiede_sticker);
            for (int i = 0; i < arrayList.size(); i++) {
                arrayList.get(i).setHideSticker();
            }
        } else {
            imageView.setImageResource(R.drawable.icon_show_sticker);
            for (int i = 0; i < arrayList.size(); i++) {
                arrayList.get(i).setShowSticker();
                arrayList.get(i).setHideButton();
                // Runs on each pass inside the loop; after the last pass, the remembered sticker
                // is the only one with buttons. On an empty list the loop never runs.
                arrayList.get(curentlyShowSticker).setShowButton();
            }
        }
    }

    /**
     * Each add helper makes a ViewSticker with the index, uses the index as its tag, and appends
     * it to both panel and arraySticker so the two stay aligned.
     */
    public void addStickerResource(int resource, int index) {
        ViewSticker sticker = new ViewSticker(context, index);
        sticker.setImageResource(resource);
        sticker.setTag(index);
        panel.addView(sticker);
        arraySticker.add(sticker);
    }

    /**
     * Static so FragmentIcon can call it; it uses the static context and panel, so it only works
     * after intit.
     */
    public static void addStickerBitmap(Bitmap bitmap, int index) {
        ViewSticker sticker = new ViewSticker(context, index);
        sticker.setImageBitmap(bitmap);
        sticker.setTag(index);
        panel.addView(sticker);
        arraySticker.add(sticker);
    }

    public static void addStickerBitmap(String assetPath, int index) {

        ViewSticker sticker = new ViewSticker(context, index);
        

        // Loads the asset into the sticker's inner view asynchronously; the sticker is added right
        // away and its image appears once loading finishes.
        ImageLoader.getInstance().displayImage("assets://" + assetPath, sticker.getmView(), optionsImg, null);
        sticker.setTag(index);
        panel.addView(sticker);
        arraySticker.add(sticker);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the sticker list if it is visible, otherwise asks before finishing; both
        // paths consume the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (findViewById(R.id.view_list_sticker).getVisibility() == View.VISIBLE) {
                findViewById(R.id.view_list_sticker).setVisibility(View.GONE);
                return true;
            } else {
                exitByBackKey();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void exitByBackKey() {
        // Exit confirmation with the buttons relabeled No and Yes; only Yes finishes the activity.
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(R.layout.dialog_first);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        TextView mss = (TextView) dialog.getWindow().findViewById(R.id.tv_mss);
        mss.setText(getString(R.string.exitapp));
        // No button
        Button btn_cancel = ((Button) dialog.getWindow().findViewById(R.id.btn_cancel));
        btn_cancel.setText(getText(R.string.strno));
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        // Yes button
        Button btn_ok = ((Button) dialog.getWindow().findViewById(R.id.btn_yes));
        btn_ok.setText(getText(R.string.stryes));
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                 finish();
            }
        });
        dialog.show();
    }

    /**
     * First save step. onPreExecute snapshots rootView into myBitmap, doInBackground does no work,
     * and onPostExecute closes the wait dialog, switches off rootView's drawing cache and starts
     * saveImageToSdcard2.
     */
    private class saveImageToSdcard extends AsyncTask<String, Void, String> {
        ProgressDialog ringProgressDialog;

        @Override
        protected String doInBackground(String... params) {
            return "Saving...";
        }

        @Override
        protected void onPostExecute(String result) {
            ringProgressDialog.dismiss();
            rootView.setDrawingCacheEnabled(false);
            new saveImageToSdcard2().execute();
        }

        @Override
        protected void onPreExecute() {
            // Views are laid out and drawn on the UI thread only, so the snapshot is taken here.
            try {
                // If the snapshot throws, myBitmap keeps what it held before; when that is null,
                // SaveImage fails on compress and the retry toast appears.
                myBitmap = loadBitmapFromView(rootView);
            } catch (Exception ex) {
            }
            ringProgressDialog = ProgressDialog.show(MainHome.this, null, "Waiting...", true);
            ringProgressDialog.setCancelable(true);
        }

    }

    /**
     * Writes myBitmap to storage, then offers sharing or review of the saved file. If nothing was
     * written, it shows the retry message instead.
     */
    private class saveImageToSdcard2 extends AsyncTask<String, Void, String> {
        ProgressDialog ringProgressDialog;

        @Override
        protected void onPreExecute() {
            ringProgressDialog = ProgressDialog.show(MainHome.this, null, "Saving...", true);
            ringProgressDialog.setCancelable(true);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Runs off the UI thread. SaveImage throws on any write failure, and this then
                // returns null.
                SaveImage(myBitmap);
            } catch (Exception ex) {
                return null;
            }
            return "Saving...";
        }

        @Override
        protected void onPostExecute(String result) {
            ringProgressDialog.dismiss();
            // Null means nothing was written, so the review dialog, which builds a URI from
            // parthImage, is skipped.
            if (result == null) {
                Toast.makeText(context, "Sorry Try again!", Toast.LENGTH_LONG).show();
                return;
            }
            reviewPhotoDialog();
        }
    }

}
