// Stand-in for ConvenientBanner's CBViewHolderCreator (com.bigkoo.convenientbanner.holder), which
// no registry here serves. Written from the app's callers.
package com.bigkoo.convenientbanner.holder;

/**
 * Creates one {@link Holder} for each banner page. VH is the app's Holder implementation.
 */
public interface CBViewHolderCreator<VH> {
    VH createHolder();
}
