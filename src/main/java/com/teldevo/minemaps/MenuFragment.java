/*
 * Builds the category menu as a list of Utils.MenuList's names, where tapping a row asks the
 * hosting MainActivity to load that category. The tap handler casts the host to MainActivity, so
 * this fragment works only inside that activity.
 */
package com.teldevo.minemaps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tt.config.Utils;
import com.tt.view.AbsFragment;

public class MenuFragment extends AbsFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.menu_layout, container, false);

		// Row i is Utils.MenuList's category i.
		ListView listMenu = (ListView) view.findViewById(R.id.list_menu);
		listMenu.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.list_menu_item, Utils.MenuList));
		// The row position is passed on unchanged as the category index.
		listMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				((MainActivity) getActivity()).GetData(position);
			}
		});
		return view;
	}
}
