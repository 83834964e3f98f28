/*
 * Edits a paper config through five seek bars: alpha, top, left, width and height. Each bar maps
 * to a fraction by dividing its progress by 100. Any bar change calls applyConfig, which copies
 * all five bars into the config and hands the config to the hosting activity. In the other
 * direction, setConfig and onResume push the config into the bars with their listeners detached,
 * so the sync is not reported back as a user change. The bars exist only after onCreateView;
 * before that, setters do nothing and getters return 0.
 */
package com.dalneno.foregroundpaper.mainbundle.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.dalneno.foregroundpaper.mainbundle.R;
import com.dalneno.foregroundpaper.mainbundle.model.PaperConfig;
import com.dalneno.foregroundpaper.mainbundle.views.SeekConfigItemView;

import java.util.Arrays;
import java.util.List;

/**
 * <p>切景配置Fragment</p>
 */
public class ImageConfigFragment extends Fragment {

	/**
	 * Holds the hosting activity, and is null outside attach and detach. While it is null,
	 * applyConfig only updates the config.
	 */
	ConfigListener listener;

	/**
	 * Updated in place by applyConfig and replaced by setConfig. The same instance is passed to
	 * the listener on every change.
	 */
	PaperConfig config = new PaperConfig();

	SeekBar alphaSeekBar;
	SeekBar topSeekBar;
	SeekBar leftSeekBar;
	SeekBar widthSeekBar;
	SeekBar heightSeekBar;

	/**
	 * This listener is attached only in refreshSeekBars, so the bars start reporting from the
	 * first resume, not from bindViews.
	 */
	SeekBar.OnSeekBarChangeListener seekListener = new ConfigSeekListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fp_fragment_image_config, container, false);
		bindViews(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Syncs the bars from the config and attaches the change listener. A config set before the
		// view existed becomes visible here.
		refreshSeekBars();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof ConfigListener) {
			listener = (ConfigListener) context;
		} else {
			throw new RuntimeException(context.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}

	private void bindViews(View view) {
		// Each row is a custom item view wrapping a seek bar, and only the inner bar is kept.
		alphaSeekBar = ((SeekConfigItemView) view.findViewById(R.id.fp_seek_alpha)).getSeekBar();
		topSeekBar = ((SeekConfigItemView) view.findViewById(R.id.fp_seek_top)).getSeekBar();
		leftSeekBar = ((SeekConfigItemView) view.findViewById(R.id.fp_seek_left)).getSeekBar();
		widthSeekBar = ((SeekConfigItemView) view.findViewById(R.id.fp_seek_width)).getSeekBar();
		heightSeekBar = ((SeekConfigItemView) view.findViewById(R.id.fp_seek_height)).getSeekBar();

	}

	/**
	 * All five bars are read, not just the one that moved, so the config always mirrors the whole
	 * UI.
	 */
	final void applyConfig() {
		config.setAlphaPercent(getAlpha());
		config.setTopPercent(getTop());
		config.setLeftPercent(getLeft());
		config.setWidthPercent(getWidth());
		config.setHeightPercent(getHeight());
		if (listener != null) {
			listener.onConfigChanged(this, config);
		}
	}

	private void refreshSeekBars() {
		// The bars are null before onCreateView. In that case the config is only stored, and
		// onResume applies it later.
		if (alphaSeekBar != null) {
			// Detach listeners so that syncing the bars from the config does not report changes back
			List<SeekBar> sbs = Arrays.asList(alphaSeekBar, topSeekBar, leftSeekBar, widthSeekBar, heightSeekBar);
			for (SeekBar sb : sbs) {
				sb.setOnSeekBarChangeListener(null);
			}
			setAlpha(config.getAlphaPercent());
			setTop(config.getTopPercent());
			setLeft(config.getLeftPercent());
			setWidth(config.getWidthPercent());
			setHeight(config.getHeightPercent());
			for (SeekBar sb : sbs) {
				sb.setOnSeekBarChangeListener(seekListener);
			}
		}
	}

	private float getPercent(SeekBar bar) {
		// For example, progress 50 gives 0.5. A missing bar reads as 0.
		return (bar == null ? 0 : bar.getProgress() / 100f);
	}

	private void setPercent(SeekBar bar, float percent) {
		if (bar != null) {
			// The cast truncates toward zero, so 0.257 becomes progress 25 and reads back as 0.25.
			// Out-of-range values are clamped by SeekBar.setProgress.
			bar.setProgress((int) (100 * percent));
		}
	}

	public float getAlpha() {
		return getPercent(alphaSeekBar);
	}

	public void setAlpha(float p) {
		setPercent(alphaSeekBar, p);
	}

	public float getTop() {
		return getPercent(topSeekBar);
	}

	public void setTop(float p) {
		setPercent(topSeekBar, p);
	}

	public float getLeft() {
		return getPercent(leftSeekBar);
	}

	public void setLeft(float p) {
		setPercent(leftSeekBar, p);
	}

	public float getWidth() {
		return getPercent(widthSeekBar);
	}

	public void setWidth(float p) {
		setPercent(widthSeekBar, p);
	}

	public float getHeight() {
		return getPercent(heightSeekBar);
	}

	public void setHeight(float p) {
		setPercent(heightSeekBar, p);
	}

	public void setConfig(PaperConfig config) {
		// Null is replaced by a fresh default config. A non-null config is kept by reference, so
		// later slider moves change the caller's object.
		this.config = config != null ? config : new PaperConfig();
		refreshSeekBars();
	}

	public interface ConfigListener {
		void onConfigChanged(ImageConfigFragment fragment, PaperConfig config);
	}
}
