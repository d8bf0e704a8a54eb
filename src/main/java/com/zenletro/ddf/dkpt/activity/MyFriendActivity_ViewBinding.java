/*
 * Connects MyFriendActivity's fields to the views in its layout and wires three of those views to
 * its onViewClicked. The constructor looks up each id under source, failing if a required view is
 * absent or of another type. Clicks on the three views go through Butter Knife's debouncing
 * listener before reaching the activity. unbind reverses this: it nulls every field, detaches the
 * three listeners and drops the activity, so a second call throws. The clickable views are kept in
 * their own fields so unbind can still reach them after the activity's fields are cleared.
 */
package com.zenletro.ddf.dkpt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.zenletro.ddf.dkpt.R;

public class MyFriendActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; null afterwards marks this binding as released.
   */
  private MyFriendActivity target;

  /**
   * Held only so unbind can remove the click listener set on this view.
   */
  private View ivBackView;
  private View tvContenClerView;
  private View tvSearchView;

  @UiThread
  public MyFriendActivity_ViewBinding(MyFriendActivity target) {
    // Without an explicit source, the whole window's decor view is searched, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFriendActivity_ViewBinding(final MyFriendActivity target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View first because the same view serves both the field cast and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The listener forwards the clicked view itself, so onViewClicked tells the three views apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDKZ = Utils.findRequiredViewAsType(source, R.id.tvDKZ, "field 'tvDKZ'", TextView.class);
    target.tvNoZS = Utils.findRequiredViewAsType(source, R.id.tvNoZS, "field 'tvNoZS'", TextView.class);
    target.tvZS = Utils.findRequiredViewAsType(source, R.id.tvZS, "field 'tvZS'", TextView.class);
    target.rbSJ = Utils.findRequiredViewAsType(source, R.id.rbSJ, "field 'rbSJ'", RadioButton.class);
    target.rbZS = Utils.findRequiredViewAsType(source, R.id.rbZS, "field 'rbZS'", RadioButton.class);
    target.rbNoZS = Utils.findRequiredViewAsType(source, R.id.rbNoZS, "field 'rbNoZS'", RadioButton.class);
    target.rbDKZ = Utils.findRequiredViewAsType(source, R.id.rbDKZ, "field 'rbDKZ'", RadioButton.class);
    target.rgroup = Utils.findRequiredViewAsType(source, R.id.rgroup, "field 'rgroup'", RadioGroup.class);
    target.recyc = Utils.findRequiredViewAsType(source, R.id.recyc, "field 'recyc'", RecyclerView.class);
    target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullRefreshLayout, "field 'pullRefreshLayout'", PullRefreshLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvContenCler, "field 'tvContenCler' and method 'onViewClicked'");
    target.tvContenCler = Utils.castView(view, R.id.tvContenCler, "field 'tvContenCler'", TextView.class);
    tvContenClerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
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
    MyFriendActivity target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvDKZ = null;
    target.tvNoZS = null;
    target.tvZS = null;
    target.rbSJ = null;
    target.rbZS = null;
    target.rbNoZS = null;
    target.rbDKZ = null;
    target.rgroup = null;
    target.recyc = null;
    target.pullRefreshLayout = null;
    target.etSearch = null;
    target.tvContenCler = null;
    target.llSearch = null;
    target.tvSearch = null;

    // Listeners are detached before the references are dropped, because each anonymous listener
    // holds the activity through target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvContenClerView.setOnClickListener(null);
    tvContenClerView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
