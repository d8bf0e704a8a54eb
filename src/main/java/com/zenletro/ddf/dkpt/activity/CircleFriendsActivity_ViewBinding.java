/*
 * Connects CircleFriendsActivity's annotated view fields and its click handler to views in the
 * layout by id, and undoes that in unbind. The one-argument constructor passes the window's decor
 * view to the two-argument one, which does all the lookups. ivBack and floBtn both get debouncing
 * click listeners that call onViewClicked; the remaining fields are only looked up and cast.
 */
package com.zenletro.ddf.dkpt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenletro.ddf.dkpt.R;

public class CircleFriendsActivity_ViewBinding implements Unbinder {
  private CircleFriendsActivity target;

  /**
   * Keeps the ivBack view so unbind can remove its click listener after the field is cleared.
   */
  private View view2131755157;

  /**
   * Keeps the floBtn view for the same reason.
   */
  private View view2131755169;

  @UiThread
  public CircleFriendsActivity_ViewBinding(CircleFriendsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleFriendsActivity_ViewBinding(final CircleFriendsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    view2131755157 = view;
    // ButterKnife's debouncing listener drops a click that follows another too closely, so a
    // double tap on back calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.sdvBanner = Utils.findRequiredViewAsType(source, R.id.sdvBanner, "field 'sdvBanner'", SimpleDraweeView.class);
    target.rbTJ = Utils.findRequiredViewAsType(source, R.id.rbTJ, "field 'rbTJ'", RadioButton.class);
    target.rbYX = Utils.findRequiredViewAsType(source, R.id.rbYX, "field 'rbYX'", RadioButton.class);
    target.rbXS = Utils.findRequiredViewAsType(source, R.id.rbXS, "field 'rbXS'", RadioButton.class);
    target.rgroup = Utils.findRequiredViewAsType(source, R.id.rgroup, "field 'rgroup'", RadioGroup.class);
    target.recyc = Utils.findRequiredViewAsType(source, R.id.recyc, "field 'recyc'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.floBtn, "field 'floBtn' and method 'onViewClicked'");
    target.floBtn = Utils.castView(view, R.id.floBtn, "field 'floBtn'", ImageView.class);
    view2131755169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAll = Utils.findRequiredViewAsType(source, R.id.llAll, "field 'llAll'", LinearLayout.class);
    target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullRefreshLayout, "field 'pullRefreshLayout'", PullRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleFriendsActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.sdvBanner = null;
    target.rbTJ = null;
    target.rbYX = null;
    target.rbXS = null;
    target.rgroup = null;
    target.recyc = null;
    target.floBtn = null;
    target.llAll = null;
    target.pullRefreshLayout = null;

    // Listeners are removed so these views no longer call into the unbound activity.
    view2131755157.setOnClickListener(null);
    view2131755157 = null;
    view2131755169.setOnClickListener(null);
    view2131755169 = null;
  }
}
