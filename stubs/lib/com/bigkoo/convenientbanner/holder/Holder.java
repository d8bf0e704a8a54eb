// Stand-in for ConvenientBanner's Holder (com.bigkoo.convenientbanner.holder), which no registry
// here serves. Written from the app's implementers.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Makes and fills the view of one banner page.
 */
public interface Holder<T> {
    /** Creates the page view. */
    View createView(Context context);

    /** Fills the page view made by createView with the data of the page at position. */
    void UpdateUI(Context context, int position, T data);
}
