/*
 * Binds a TeamFragment's view fields to views found under a layout root and sends clicks on seven
 * of them to the fragment's onViewClicked. The constructor looks up each view by id, casts it to
 * the field's widget type and stores it on the target. For each clickable view it also keeps the
 * view in a private field and attaches a DebouncingOnClickListener. unbind undoes all of this by
 * nulling the target's fields, detaching each listener and dropping the stored views. It works
 * only once per binding, because the second call finds target already null and throws.
 */
package com.zenletro.ddf.dkpt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenletro.ddf.dkpt.R;

public class TeamFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can clear the fragment's fields; set to null by unbind, which is how a
   * repeated unbind is detected.
   */
  private TeamFragment target;

  /**
   * These seven fields hold the views that got click listeners, so unbind can detach the listeners
   * even after the fragment's own fields are nulled.
   */
  private View view2131755311;

  private View view2131755313;

  private View view2131755318;

  private View view2131755322;

  private View view2131755323;

  private View view2131755325;

  /**
   * Holds llPerNum, which is bound for clicks only and has no matching field on the fragment.
   */
  private View view2131755315;

  /**
   * source must be the root that contains every id looked up below; a missing id makes the
   * required lookup throw, with the quoted field description in its message.
   */
  @UiThread
  public TeamFragment_ViewBinding(final TeamFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each click-bound view, so the raw View can be both cast into a
    // field and kept for listener removal.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvAllPerNum = Utils.findRequiredViewAsType(source, R.id.tvAllPerNum, "field 'tvAllPerNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llTotal, "field 'llTotal' and method 'onViewClicked'");
    // castView checks that the found view is a LinearLayout before storing it; a different widget
    // type makes the bind fail rather than leave a wrong-typed field.
    target.llTotal = Utils.castView(view, R.id.llTotal, "field 'llTotal'", LinearLayout.class);
    view2131755311 = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still pending,
    // so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener calls the same handler, so the fragment must tell the views apart by
        // clickedView's id.
        target.onViewClicked(clickedView);
      }
    });
    target.tvDKPerNum = Utils.findRequiredViewAsType(source, R.id.tvDKPerNum, "field 'tvDKPerNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llDKZ, "field 'llDKZ' and method 'onViewClicked'");
    target.llDKZ = Utils.castView(view, R.id.llDKZ, "field 'llDKZ'", LinearLayout.class);
    view2131755313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTodayPerNum = Utils.findRequiredViewAsType(source, R.id.tvTodayPerNum, "field 'tvTodayPerNum'", TextView.class);
    target.tvYesterdayPerNum = Utils.findRequiredViewAsType(source, R.id.tvYesterdayPerNum, "field 'tvYesterdayPerNum'", TextView.class);
    target.tvVIP = Utils.findRequiredViewAsType(source, R.id.tvVIP, "field 'tvVIP'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlVIP, "field 'rlVIP' and method 'onViewClicked'");
    target.rlVIP = Utils.castView(view, R.id.rlVIP, "field 'rlVIP'", RelativeLayout.class);
    view2131755318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSJ, "field 'tvSJ' and method 'onViewClicked'");
    target.tvSJ = Utils.castView(view, R.id.tvSJ, "field 'tvSJ'", TextView.class);
    view2131755322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvNoVIP = Utils.findRequiredViewAsType(source, R.id.tvNoVIP, "field 'tvNoVIP'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlNoVIP, "field 'rlNoVIP' and method 'onViewClicked'");
    target.rlNoVIP = Utils.castView(view, R.id.rlNoVIP, "field 'rlNoVIP'", RelativeLayout.class);
    view2131755323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvOder1 = Utils.findRequiredViewAsType(source, R.id.tvOder1, "field 'tvOder1'", TextView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tvOrder, "field 'tvOrder'", TextView.class);
    target.tvTodayOrder = Utils.findRequiredViewAsType(source, R.id.tvTodayOrder, "field 'tvTodayOrder'", TextView.class);
    target.tvYesterdayOrder = Utils.findRequiredViewAsType(source, R.id.tvYesterdayOrder, "field 'tvYesterdayOrder'", TextView.class);
    target.tvCurrMonth = Utils.findRequiredViewAsType(source, R.id.tvCurrMonth, "field 'tvCurrMonth'", TextView.class);
    target.tvLastOrder = Utils.findRequiredViewAsType(source, R.id.tvLastOrder, "field 'tvLastOrder'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlOrder, "field 'rlOrder' and method 'onViewClicked'");
    target.rlOrder = Utils.castView(view, R.id.rlOrder, "field 'rlOrder'", RelativeLayout.class);
    view2131755325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.cardViewType = Utils.findRequiredViewAsType(source, R.id.cardViewType, "field 'cardViewType'", CardView.class);
    // Only the listener is attached here; no fragment field is assigned, so the cast step used for
    // the other views is skipped.
    view = Utils.findRequiredView(source, R.id.llPerNum, "method 'onViewClicked'");
    view2131755315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a second unbind throws above instead of nulling fields
    // twice.
    this.target = null;

    // After these assignments the fragment no longer refers to any view from this layout.
    target.tvTitle = null;
    target.tvAllPerNum = null;
    target.llTotal = null;
    target.tvDKPerNum = null;
    target.llDKZ = null;
    target.tvTodayPerNum = null;
    target.tvYesterdayPerNum = null;
    target.tvVIP = null;
    target.rlVIP = null;
    target.tvSJ = null;
    target.tvNoVIP = null;
    target.rlNoVIP = null;
    target.tvOder1 = null;
    target.tvOrder = null;
    target.tvTodayOrder = null;
    target.tvYesterdayOrder = null;
    target.tvCurrMonth = null;
    target.tvLastOrder = null;
    target.tvType = null;
    target.rlOrder = null;
    target.cardViewType = null;

    // The stored views are used here because the target's fields were just nulled; removing each
    // listener also drops the anonymous class's reference to the fragment.
    view2131755311.setOnClickListener(null);
    view2131755311 = null;
    view2131755313.setOnClickListener(null);
    view2131755313 = null;
    view2131755318.setOnClickListener(null);
    view2131755318 = null;
    view2131755322.setOnClickListener(null);
    view2131755322 = null;
    view2131755323.setOnClickListener(null);
    view2131755323 = null;
    view2131755325.setOnClickListener(null);
    view2131755325 = null;
    view2131755315.setOnClickListener(null);
    view2131755315 = null;
  }
}
