/*
 * Fragment base that defers inflating its real layout. onCreateView inflates a container holding a
 * ViewStub and a progress bar, and the subclass layout is inflated only once the page is marked
 * with shouldInflate or the saved state says it had been inflated. Subclasses supply the layout
 * and fill it in inflateContent. PageChangeListener can run the same steps later through viewStub
 * and savedState.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;

import com.ixvevik.drink.water.hourly.R;

public abstract class LazyFragment extends Fragment {
    public boolean hasInflated = false;
    public boolean shouldInflate = false;
    public ViewStub viewStub;
    public Bundle savedState;

    public abstract int getLayoutResource();

    public abstract void inflateContent(View inflatedView, Bundle savedInstanceState);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contain_lazy, container, false);

        viewStub = rootView.findViewById(R.id.fragment_view_stub);
        // The stub needs its layout before any inflate call, whether that call happens here or
        // later.
        viewStub.setLayoutResource(getLayoutResource());

        savedState = savedInstanceState;

        boolean hasSavedInflated = savedInstanceState != null && savedInstanceState.getBoolean("SAVED_PARAM_HAS_INFLATED");
        // Example: a page selected before its view existed has shouldInflate true and hasInflated
        // false, so it inflates here at once.
        boolean isReadyToInflate = shouldInflate && !hasInflated;

        if (hasSavedInflated || isReadyToInflate) {
            View inflatedView = viewStub.inflate();
            inflateContent(inflatedView, savedState);
            hasInflated = true;

            View progressBar = rootView.findViewById(R.id.inflate_progressbar);
            if (progressBar != null && progressBar.getVisibility() != View.GONE) {
                progressBar.setVisibility(View.GONE);
            }
        }

        return rootView;
    }

    // Read back in onCreateView, so a page inflated before a recreate inflates again at once.
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("SAVED_PARAM_HAS_INFLATED", hasInflated);
    }
}
