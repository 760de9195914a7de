/*
 * Fragment base that returns its host as a CenRootActivity and starts activities through the host
 * activity instead of the fragment.
 */
package com.valvifen.paycentre;

import android.content.Intent;
import android.support.v4.app.Fragment;

public class CenFragment extends Fragment {
    public final CenRootActivity getRootActivity() {
        return (CenRootActivity) getActivity();
    }

    @Override
    public final void startActivity(Intent intent) {
        getActivity().startActivity(intent);
    }
}
