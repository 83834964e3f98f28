/*
 * Shows a grid of default background thumbnails and passes the tapped image to the hosting
 * activity, which must implement the selection interface. On view creation the repository is first
 * filled from cache. If the cache is empty, a load is scheduled, and its callback reloads the
 * cache and notifies the adapter. The adapter keeps no list of its own: its count and items come
 * straight from the repository, so the repository must be refreshed before the adapter is
 * notified.
 */
package com.dalneno.foregroundpaper.mainbundle.fragment;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.dalneno.foregroundpaper.mainbundle.R;
import com.dalneno.foregroundpaper.mainbundle.manager2.DefaultImageManager;
import com.dalneno.foregroundpaper.mainbundle.model.DefaultImage;

/**
 * <p>默认背景选择Fragment</p>
 */
public class DefaultImageFragment extends Fragment implements AdapterView.OnItemClickListener {

	/**
	 * Holds the hosting activity between onAttach and onDetach. Taps that arrive outside that
	 * window are dropped.
	 */
	private ImageSelectListener listener;

	/**
	 * The single data source that the adapter reads and that the ready callback refills.
	 */
	DefaultImageManager imageRepo = new DefaultImageManager();
	ImageAdapter imageAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fp_fragment_default_images, container, false);
		// Images are loaded from cache before the grid and adapter are built, so cached thumbnails
		// are already there for the first layout.
		loadImages();
		setupGrid(view);
		return view;
	}
	

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Attaching to a context that lacks the selection interface fails immediately with a
		// runtime exception.
		if (context instanceof ImageSelectListener) {
			listener = (ImageSelectListener) context;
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
	
	private void loadImages() {
		imageRepo.loadFromCache();
		// A scheduled load, with 0L as its second argument, starts only when the cache holds no
		// images. Otherwise the cached set is shown as it is.
		if (imageRepo.getImages().size() == 0) {
			DefaultImageManager.scheduleLoad(getActivity(), 0L, new DefaultImageCallback(this));
		}
	}

	private void setupGrid(View root) {
		GridView grid = root.findViewById(R.id.fp_default_image_grid);
		grid.setOnItemClickListener(this);
		imageAdapter = new ImageAdapter(getActivity());
		grid.setAdapter(imageAdapter);
		grid.setOnItemClickListener(this);
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DefaultImage image = imageAdapter.getImage(position);
		if (listener != null) {
			listener.onImageSelected(image);
		}
	}

	public interface ImageSelectListener {
		void onImageSelected(DefaultImage image);
	}

	class ImageAdapter extends ArrayAdapter<Object> {

		ImageAdapter(Context context) {
			super(context, R.layout.fp_view_default_image_item);
		}

		@Override
		public int getCount() {
			// The count comes from the repository. The ArrayAdapter's own list is built empty and
			// never filled, so it is not used.
			return imageRepo.getImages().size();
		}

		@Override
		public Object getItem(int position) {
			return getImage(position);
		}

		public DefaultImage getImage(int position) {
			return imageRepo.getImage(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is simply the position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageViewHolder holder;
			// Standard view-holder reuse: new rows are inflated and tagged with a holder, and
			// recycled rows get their holder back from the tag.
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(R.layout.fp_view_default_image_item, parent, false);
				holder = new ImageViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ImageViewHolder) convertView.getTag();
			}
			holder.bindImage(imageRepo.getImage(position));
			return convertView;
		}

		private class ImageViewHolder {
			ImageView imageView;

			ImageViewHolder(View root) {
				imageView = root.findViewById(R.id.fp_iv_default_image);
			}

			void bindImage(DefaultImage image) {
				// A null image skips decoding, so a recycled view keeps whatever bitmap it showed
				// before. The decode runs on the calling thread at each bind.
				if (image != null) {
					imageView.setImageBitmap(BitmapFactory.decodeFile(image.getLocalThumbPath()));
				}
			}
		}
	}


}
