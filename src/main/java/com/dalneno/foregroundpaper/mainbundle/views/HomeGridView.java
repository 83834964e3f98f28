/*
 * Shows the home screen's action menu as a grid and passes taps to a delegate. Construction
 * inflates the layout and fills its GridView through a SimpleAdapter built from two parallel
 * resource arrays, one of icons and one of titles. The adapter binds each item's icon and title to
 * views in the item layout. A tap reports only its position, which onItemClick maps to one
 * ActionListener callback; with no delegate set, taps are ignored.
 */
package com.dalneno.foregroundpaper.mainbundle.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.dalneno.foregroundpaper.mainbundle.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeGridView extends FrameLayout implements AdapterView.OnItemClickListener {

    /**
     * buildItems and the adapter's from-array share these map keys, and they must match for the
     * adapter to bind icons and titles.
     */
    private String imageKey = "image_item";
    private String textKey = "text_item";

    /**
     * Stays null until setDelegate is called.
     */
    private ActionListener delegate;

    public interface ActionListener {
        void onPickFromAlbum();
        void onOnlineWallpaper();
        void onVideoTutorial();
        void onOnlineVideo();
        void onQuickSetup();
        void onCloseWallpaper();
    }

    public ActionListener getDelegate() {
        return delegate;
    }

    public void setDelegate(ActionListener delegate) {
        this.delegate = delegate;
    }

    public HomeGridView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public HomeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public HomeGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.fp_view_home_grid, this, true);

        GridView gridView = findViewById(R.id.fp_home_grid_content);

        SimpleAdapter adapter = new SimpleAdapter(
                getContext(),
                buildItems(),
                R.layout.fp_view_home_grid_item,
                new String[]{imageKey, textKey},
                new int[]{R.id.fp_iv_icon, R.id.fp_tv_title});
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    private List<HashMap<String, Object>> buildItems() {
        List<HashMap<String, Object>> items = new ArrayList<>();

        TypedArray iconArray = getResources().obtainTypedArray(R.array.fp_home_action_icons);
        String[] titles = getResources().getStringArray(R.array.fp_home_action_titles);

        // The icon array sets the item count, so the title array needs at least as many entries or
        // titles[i] throws. An icon entry that is not a resource gives id 0.
        for (int i = 0; i < iconArray.length(); ++i) {
            HashMap<String, Object> item = new HashMap<>();
            item.put(imageKey, iconArray.getResourceId(i, 0));
            item.put(textKey, titles[i]);
            items.add(item);
        }

        // The TypedArray is recycled once reading is done, as the framework requires.
        iconArray.recycle();

        return items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActionListener listener = getDelegate();
        if (listener == null) {
            return;
        }

        // Positions follow the resource array order. Positions past 5 do nothing.
        switch (position) {
            case 0:
                listener.onPickFromAlbum();
                break;
            case 1:
                listener.onOnlineWallpaper();
                break;
            case 2:
                // Position 2 calls onOnlineVideo and position 3 calls onVideoTutorial, which
                // differs from the order the interface declares them in.
                listener.onOnlineVideo();
                break;
            case 3:
                listener.onVideoTutorial();
                break;
            case 4:
                listener.onQuickSetup();
                break;
            case 5:
                listener.onCloseWallpaper();
                break;
            default:
                break;
        }
    }
}
