/*
 * Attaches a HomeFragment to its inflated layout. The constructor looks up four views by id and
 * stores them in the target's fields. Clicks on the search text and the floating image go through
 * a debouncing listener to target.onViewClicked. unbind is meant to run once: it nulls the fields
 * and removes both click listeners, and a second call throws.
 */
package com.zenletro.ddf.dkpt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.zenletro.ddf.dkpt.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * The view is kept here so unbind can still reach it and detach its listener after
   * target.tvSearch has been nulled.
   */
  private View tvSearchView;

  private View floBtnView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.recyc = Utils.findRequiredViewAsType(source, R.id.recyc, "field 'recyc'", RecyclerView.class);
    target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullRefreshLayout, "field 'pullRefreshLayout'", PullRefreshLayout.class);
    View view;
    // The description string ends up in the error that ButterKnife raises when the id is absent
    // from source.
    view = Utils.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.floBtn, "field 'floBtn' and method 'onViewClicked'");
    target.floBtn = Utils.castView(view, R.id.floBtn, "field 'floBtn'", ImageView.class);
    floBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a repeated unbind reaches the exception above
    // rather than touching nulled fields.
    this.target = null;

    target.recyc = null;
    target.pullRefreshLayout = null;
    target.tvSearch = null;
    target.floBtn = null;

    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    floBtnView.setOnClickListener(null);
    floBtnView = null;
  }
}
