// Stand-in for ConvenientBanner's OnItemClickListener (com.bigkoo.convenientbanner.listener),
// which no registry here serves. Written from the app's callers.
package com.bigkoo.convenientbanner.listener;

/**
 * Called when a banner page is tapped, with the index of the page in the list given to setPages.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
