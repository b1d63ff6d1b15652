/*
 * Base fragment with helpers to test whether its UI is live and to reach the host's action bar.
 */
package com.tt.view;

import android.app.ActionBar;
import android.app.Fragment;

public abstract class AbsFragment extends Fragment {
    
    public boolean isFragmentUIActive() {
        return isAdded() && !isDetached() && !isRemoving();
    }
    
    /**
     * Casts the host to AbsActivity, so any other host activity throws ClassCastException.
     */
    public void SetTitle (String Title){
    	((AbsActivity) getActivity()).getActionBar().setTitle(Title);
    }
    
    public ActionBar GetActionBar(){
    	return getActivity().getActionBar();
    }
}
