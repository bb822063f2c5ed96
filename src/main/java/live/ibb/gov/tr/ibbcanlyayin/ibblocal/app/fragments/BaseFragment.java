/*
 * Empty abstract base for the app's support-library fragments; it adds no behaviour.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.fragments;

import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {

}
