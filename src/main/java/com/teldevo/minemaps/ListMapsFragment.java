/*
 * Shows the maps loaded for one category as rows with name, creator, category and a thumbnail.
 * Tapping a row opens a detail screen, or an external link for ad rows. InitAdapter builds a
 * ListAdapter and calls GetData, and the adapter's GetView binds each MapObject taken from
 * ObjectList by position. The fragment shares the static Utils.Event counter and
 * MainActivity.MenuIndex with MainActivity, and its casts require a MainActivity host.
 */
package com.teldevo.minemaps;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.tt.config.Config;
import com.tt.config.Debug;
import com.tt.config.Utils;
import com.tt.view.AbsActivity;
import com.tt.view.AbsAdapter;
import com.tt.view.AbsListFragment;

public class ListMapsFragment extends AbsListFragment {

	/**
	 * The no-argument form passes true, the same value MainActivity uses when it creates this
	 * fragment.
	 */
	public ListMapsFragment() {
		this(true);
	}

	public ListMapsFragment(boolean useList) {
		super(useList);
	}

	@Override
	protected void InitAdapter() {
		// Set before GetData runs, so the value is in place for that call.
		DataLimit = 200;
		adapter = new ListAdapter((AbsActivity) getActivity());
		GetData();

		// Each tap into a detail view adds one to Utils.Event. Once the count reaches
		// Config.MAX_EVENT, opening this list shows an ad through MainActivity.
		if (Utils.Event >= Config.MAX_EVENT)
			((MainActivity) getActivity()).ShowAds();
	}

	public class ListAdapter extends AbsAdapter {
		public ListAdapter(AbsActivity activity) {
			super(activity);
		}

		public class ViewHolder {
			TextView Name;
			TextView Category;
			TextView Creator;
			ImageView Image;
			ProgressBar Progress;
		}

		@SuppressLint({ "NewApi", "InflateParams" })
		@Override
		protected View GetView(final int position, View convertView,
				ViewGroup parent) {

			ViewHolder vh;

			// Recycled rows keep their ViewHolder in the view tag, so findViewById runs only once
			// per inflated row.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = inflater.inflate(R.layout.list_item, null);

				vh.Name = (TextView) convertView
						.findViewById(R.id.list_item_title);
				vh.Category = (TextView) convertView
						.findViewById(R.id.list_item_category);
				vh.Creator = (TextView) convertView
						.findViewById(R.id.list_item_creator);
				vh.Image = (ImageView) convertView
						.findViewById(R.id.list_item_image);
				vh.Progress = (ProgressBar) convertView
						.findViewById(R.id.grid_item_progress);

				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			// Fixed pixel size, reused below as the Picasso resize target so the downloaded icon
			// fills a 140 by 90 slot.
			int ImageIconWidth = 140;
			int ImageIconHeight = 90;
			vh.Image.getLayoutParams().width = ImageIconWidth;
			vh.Image.getLayoutParams().height = ImageIconHeight;
			vh.Progress.getLayoutParams().width = ImageIconWidth;
			vh.Progress.getLayoutParams().height = ImageIconHeight;

			// Shown on every bind and hidden only by the Picasso callbacks, so a row whose Icon is
			// null or empty keeps its spinner.
			vh.Progress.setVisibility(View.VISIBLE);

			final MapObject object = (MapObject) ObjectList.get(position);

			// Reset to black on each bind because a recycled row may have been turned blue by an
			// ad entry.
			vh.Name.setTextColor(Color.BLACK);
			vh.Name.setText(object.Name + "");
			vh.Creator.setText(object.Creator + "");
			// Every row gets the same label: the menu entry at the index MainActivity last loaded.
			vh.Category.setText(Utils.MenuList.get(MainActivity.MenuIndex) + "");

			if (object.Icon != null) {
				if (object.Icon.length() > 0) {
					final String Url = object.Icon;
					final ViewHolder holderFinal = vh;
					// centerCrop fills the box and crops the overflow. On failure the app icon is
					// shown, and onError only hides the spinner.
					Picasso.with(activity).load(Url)
							.resize(ImageIconWidth, ImageIconHeight)
							.error(R.drawable.icon).centerCrop()
							.into(vh.Image, new Callback() {
								@Override
								public void onSuccess() {
									holderFinal.Progress.setVisibility(View.INVISIBLE);
									// Ad rows turn blue only after their icon loads successfully.
									if (object.IsAds)
										holderFinal.Name
												.setTextColor(Color.BLUE);
								}

								@Override
								public void onError() {
									Debug.Log("Error: " + Url);
									holderFinal.Progress.setVisibility(View.INVISIBLE);
								}
							});
				}
			}

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// A fade from 30% to full opacity over 400 ms serves as tap feedback.
					Animation animation = new AlphaAnimation(0.3f, 1.0f);
					animation.setDuration(400);
					v.startAnimation(animation);

					// Ad entries with a non-empty link open it in a browser. Any other row,
					// including an ad without a link, goes to the detail fragment.
					if ((object.IsAds) && (object.Html.length() > 0))
						Utils.OpenUrl(activity, object.Html);
					else {
						activity.getActionBar().setTitle(object.Name);
						FragmentTransaction fragmentTransaction = activity
								.getFragmentManager().beginTransaction();

						fragmentTransaction
								.replace(R.id.fragment, new ViewMapFragment(
										activity,
										((MapObject) ObjectList.get(position))),
										"DetailFragment");
						// Adding the transaction to the back stack lets Back return to this list.
						fragmentTransaction.addToBackStack(null);
						fragmentTransaction.commitAllowingStateLoss();

						// Counted toward the Config.MAX_EVENT threshold that decides when ads are
						// shown.
						Utils.Event++;// Them su kien
					}
				}
			});

			return convertView;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Restores the app name, since loading a category and tapping a row both replace the
		// action bar title.
		getActivity().getActionBar().setTitle(R.string.app_name);
	}
}
