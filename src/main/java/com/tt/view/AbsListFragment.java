/*
 * List fragment that pages items from the shared Utils.ObjectList into its adapter, DataLimit
 * items at a time, and loads the next page when the user scrolls near the end. Subclasses create
 * the adapter in InitAdapter. onActivityCreated then binds the adapter, wires the optional search
 * box to the adapter's filter and loads the first page. CanLoad blocks repeated loads and stays
 * false once the source list is used up.
 */
package com.tt.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.teldevo.minemaps.R;
import com.tt.config.Debug;
import com.tt.config.Utils;

public abstract class AbsListFragment extends AbsFragment {

	protected ListView listView;
	protected AbsAdapter adapter;
	protected EditText inputSearch;

	protected int DataLimit = 10;
	protected boolean CanLoad = false;
	protected boolean CanSearch = false;

	/**
	 * Count of pages loaded so far; GetData increments it after each call.
	 */
	protected int Offset = 0;

	public AbsListFragment() {
		adapter = null;
	}

	public AbsListFragment(boolean _CanSearch) {
		CanSearch = _CanSearch;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The search layout must hold txtInput, which onActivityCreated looks up through the
		// activity.
		View view = inflater.inflate(CanSearch?R.layout.list_s_layout:R.layout.list_layout, container, false);
						
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (CanSearch) {
			inputSearch = (EditText) getActivity().findViewById(R.id.txtInput);
			inputSearch.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(final CharSequence cs, int arg1, int arg2, int arg3) {
					 getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Each text change reruns the adapter's filter on the UI thread.
							adapter.getFilter().filter(cs);
						}
					});	
				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				}

				@Override
				public void afterTextChanged(Editable arg0) {
				}
			});
		}
		listView = (ListView) getActivity().findViewById(R.id.list_view);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Check if the last view is visible
				boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount - 1 ? true : false;
				// Fires once the last visible row reaches the second-to-last item, e.g. 5 + 5 >=
				// 11 - 1; CanLoad keeps the many scroll callbacks from starting another load
				// before this one finishes.
				if (adapter != null && loadMore && CanLoad) {
					Debug.Log("LoadMore" + loadMore);
					GetData();
				}

			}
		});
		// InitAdapter must set adapter before binding; if it stays null, GetData only logs an
		// error.
		InitAdapter();
		if (adapter != null)
			listView.setAdapter(adapter);
		GetData();
	}

	protected abstract void InitAdapter();

	public void GetData() {
		if (adapter != null) {
			CanLoad = false;
			boolean NoNewData = false;
			// Target item count after this page: with DataLimit 10 and Offset 2, Size is 30.
			int Size = DataLimit + Offset * DataLimit;
			// Past the end of the source, e.g. Size 30 with 25 objects, Size is clamped to 25 and
			// further loads stop.
			if (Size > Utils.ObjectList.size()) {
				NoNewData = true;
			}
			if (NoNewData) {
				Size = Utils.ObjectList.size();
			}
			// Appends from the adapter's current count, so rows already shown are not added again.
			int StartIndex = adapter.ObjectList.size() > 0 ? adapter.ObjectList.size() : 0;
			for (int i = StartIndex; i < Size; i++) {
				adapter.ObjectList.add(Utils.ObjectList.get(i));
			}
			Offset++;
			// Loading is re-enabled only while the source may still hold more items.
			CanLoad = NoNewData ? false : true;
			adapter.notifyDataSetChanged();
		} else
			Debug.Log("ERROR : adapter = null");
	}

}
