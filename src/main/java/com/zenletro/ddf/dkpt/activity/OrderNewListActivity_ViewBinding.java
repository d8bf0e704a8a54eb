/*
 * Binds OrderNewListActivity's annotated fields to views in its layout and wires the back button's
 * click, then clears them again on unbind. The constructor looks each view up by id, failing if it
 * is absent or of the wrong type, and keeps the back button view so unbind can remove its click
 * listener. unbind may run once; a second call throws.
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
import com.zenletro.ddf.dkpt.R;

public class OrderNewListActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null to mark the bindings as cleared.
   */
  private OrderNewListActivity target;

  /**
   * Back button view, kept only so unbind can detach its click listener.
   */
  private View view2131755157;

  @UiThread
  public OrderNewListActivity_ViewBinding(OrderNewListActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity's content
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderNewListActivity_ViewBinding(final OrderNewListActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    view2131755157 = view;
    // Debounced listener, so taps that come close together do not call onViewClicked, and with it
    // finish, several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The remaining views only need a lookup and a type cast; none of them gets a listener here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rgroup = Utils.findRequiredViewAsType(source, R.id.rgroup, "field 'rgroup'", RadioGroup.class);
    target.recyc = Utils.findRequiredViewAsType(source, R.id.recyc, "field 'recyc'", RecyclerView.class);
    target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullRefreshLayout, "field 'pullRefreshLayout'", PullRefreshLayout.class);
    target.rbM = Utils.findRequiredViewAsType(source, R.id.rbM, "field 'rbM'", RadioButton.class);
    target.rbD = Utils.findRequiredViewAsType(source, R.id.rbD, "field 'rbD'", RadioButton.class);
    target.rgroupTab = Utils.findRequiredViewAsType(source, R.id.rgroupTab, "field 'rgroupTab'", RadioGroup.class);
    target.rbAll = Utils.findRequiredViewAsType(source, R.id.rbAll, "field 'rbAll'", RadioButton.class);
    target.rbEffectivity = Utils.findRequiredViewAsType(source, R.id.rbEffectivity, "field 'rbEffectivity'", RadioButton.class);
    target.rbInvalid = Utils.findRequiredViewAsType(source, R.id.rbInvalid, "field 'rbInvalid'", RadioButton.class);
    target.rbSuccess = Utils.findRequiredViewAsType(source, R.id.rbSuccess, "field 'rbSuccess'", RadioButton.class);
    target.rbOne = Utils.findRequiredViewAsType(source, R.id.rbOne, "field 'rbOne'", RadioButton.class);
    target.rbTwo = Utils.findRequiredViewAsType(source, R.id.rbTwo, "field 'rbTwo'", RadioButton.class);
    target.rbThree = Utils.findRequiredViewAsType(source, R.id.rbThree, "field 'rbThree'", RadioButton.class);
    target.rbFour = Utils.findRequiredViewAsType(source, R.id.rbFour, "field 'rbFour'", RadioButton.class);
    target.rgroupItem = Utils.findRequiredViewAsType(source, R.id.rgroupItem, "field 'rgroupItem'", RadioGroup.class);
    target.llItemTab = Utils.findRequiredViewAsType(source, R.id.llItemTab, "field 'llItemTab'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderNewListActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so a repeated call fails at the check above.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rgroup = null;
    target.recyc = null;
    target.pullRefreshLayout = null;
    target.rbM = null;
    target.rbD = null;
    target.rgroupTab = null;
    target.rbAll = null;
    target.rbEffectivity = null;
    target.rbInvalid = null;
    target.rbSuccess = null;
    target.rbOne = null;
    target.rbTwo = null;
    target.rbThree = null;
    target.rbFour = null;
    target.rgroupItem = null;
    target.llItemTab = null;

    // Removing the listener stops the view from holding a reference to the activity after
    // unbinding.
    view2131755157.setOnClickListener(null);
    view2131755157 = null;
  }
}
