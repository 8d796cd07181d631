// Stands in for the UI kit's AbsFragment: the androidx base fragment of the kit's screens.
package com.bytedance.ies.uikit.base;

import androidx.fragment.app.Fragment;

public class AbsFragment extends Fragment {
}
