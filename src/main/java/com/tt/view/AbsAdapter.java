/*
 * Base list adapter that serves rows from its own ObjectList and leaves building each row to
 * subclasses through GetView. Filtering swaps ObjectList for a new list made by the filter, so the
 * rows shown are whatever was published last, whether paged or filtered.
 */
package com.tt.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.tt.config.Utils;
import com.tt.object.AbsObject;

import java.util.ArrayList;

/**
 * Shows ObjectList, which AbsListFragment fills page by page; the filter picks from all of
 * Utils.ObjectList by name.
 */
public abstract class AbsAdapter extends BaseAdapter implements Filterable {

	protected AbsActivity activity;
	protected LayoutInflater inflater;
	protected ArrayList<AbsObject> ObjectList = new ArrayList<AbsObject>();

	public AbsAdapter(AbsActivity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return ObjectList.size();
	}

	@Override
	public Object getItem(int position) {
		return ObjectList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return GetView(position, convertView, parent);
	}

	/**
	 * Subclasses build or recycle the row view for ObjectList's entry at this position.
	 */
	protected abstract View GetView(int position, View convertView, ViewGroup parent);

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// Empty text matches every name.
				String Text = constraint.toString().toLowerCase();
				ArrayList<AbsObject> List = new ArrayList<AbsObject>();
				// Each search scans the full list rather than the rows now shown, so typing more
				// letters or deleting some starts again from every entry.
				for (AbsObject object : Utils.ObjectList) {
					if (object.Name.toLowerCase().contains(Text))
						List.add(object);
				}
				FilterResults results = new FilterResults();
				results.values = List;
				results.count = List.size();
				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Filter calls this on the main thread after the background filtering, so
				// replacing the list and notifying the view happen here.
				ObjectList = (ArrayList<AbsObject>) results.values;
				notifyDataSetChanged();
			}
		};
	}
}
