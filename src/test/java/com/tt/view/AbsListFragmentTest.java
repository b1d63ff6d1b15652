/*
 * Checks AbsListFragment's paging: with two entries per page over five entries, scrolling to the
 * end adds pages until the source runs out, and then loading stops.
 */
package com.tt.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AbsListView;

import com.teldevo.minemaps.MainActivity;
import com.teldevo.minemaps.TestApp;
import com.tt.config.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AbsListFragmentTest {

	@Test
	public void ScrollingToTheEndAddsPagesUntilTheListEnds() throws Exception {
		TestApp.Serve();
		MainActivity main = TestApp.Start();
		TestApp.OpenCategory(main, 0);
		AbsListFragment fragment = (AbsListFragment) main.getFragmentManager().findFragmentByTag("myListFragment");
		// Resets the loaded rows and the paging state so the run starts from an empty list with
		// two entries per page.
		fragment.adapter.ObjectList.clear();
		fragment.Offset = 0;
		fragment.DataLimit = 2;
		fragment.GetData();
		assertEquals(2, fragment.adapter.getCount());

		AbsListView.OnScrollListener scroll = shadowOf(fragment.listView).getOnScrollListener();
		// Not yet at the end: nothing loads.
		scroll.onScroll(fragment.listView, 0, 1, 4);
		assertEquals(2, fragment.adapter.getCount());
		// First 0 plus visible 2 reaches the total of 2, so the next two entries load.
		scroll.onScroll(fragment.listView, 0, 2, 2);
		assertEquals(4, fragment.adapter.getCount());
		assertTrue(fragment.CanLoad);
		// 2 + 2 reaches 4, but only one entry is left, so the list ends at 5 and CanLoad turns
		// false.
		scroll.onScroll(fragment.listView, 2, 2, 4);
		assertEquals(5, fragment.adapter.getCount());
		assertFalse(fragment.CanLoad);
		for (int i = 0; i < 5; i++)
			assertSame(Utils.ObjectList.get(i), fragment.adapter.getItem(i));
	}
}
