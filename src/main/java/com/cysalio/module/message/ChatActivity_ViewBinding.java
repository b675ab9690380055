/*
 * Connects ChatActivity to its layout. The constructor looks up each required view by id, stores
 * it in the activity's package-visible fields, and attaches debouncing click listeners that call
 * onViewClicked or onViewClicked2 with the clicked view. The views that have listeners are also
 * kept in this object, so unbind can detach those listeners, null the activity fields and drop the
 * target; a second unbind then throws.
 */
package com.cysalio.module.message;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.chaoting.R;
import com.talrera.widget.StrechView;
import com.cysalio.view.OverShapeImage;

public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a repeated call.
   */
  private ChatActivity target;

  /**
   * Each clickable view is held here apart from any activity field, so its listener can still be
   * removed in unbind; bn_send, bn_more, bn_link and the four picture and camera views have no
   * activity field at all.
   */
  private View viewBnAdd;

  private View viewOrderFrame;

  private View viewBnSend;

  private View viewBnMore;

  private View viewBnLink;

  private View viewIvChatPicture;

  private View viewTvChatPicture;

  private View viewIvChatCamera;

  private View viewTvChatCamera;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field when the id is missing from the
    // layout, and the AsType variant also checks the view's class.
    target.rvChat = Utils.findRequiredViewAsType(source, R.id.rv_chat, "field 'rvChat'", RecyclerView.class);
    target.etEdit = Utils.findRequiredViewAsType(source, R.id.et_edit, "field 'etEdit'", EditText.class);
    target.scFrame = Utils.findRequiredView(source, R.id.scframe, "field 'scFrame'");
    // bn_add is both a bound field and a click source, so the same view is stored twice.
    view = Utils.findRequiredView(source, R.id.bn_add, "field 'bnAdd' and method 'onViewClicked'");
    target.bnAdd = view;
    viewBnAdd = view;
    // DebouncingOnClickListener drops further clicks until the main thread has run its posted
    // reset, so a fast double tap triggers one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.menuFrame = Utils.findRequiredViewAsType(source, R.id.menu_frame, "field 'menuFrame'", StrechView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", OverShapeImage.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tvSpec'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_frame, "field 'orderFrame' and method 'onViewClicked'");
    // castView checks that the view found for order_frame is a ConstraintLayout before it is
    // assigned.
    target.orderFrame = Utils.castView(view, R.id.order_frame, "field 'orderFrame'", ConstraintLayout.class);
    viewOrderFrame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_send, "method 'onViewClicked'");
    viewBnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_more, "method 'onViewClicked'");
    viewBnMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_link, "method 'onViewClicked'");
    viewBnLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both picture views and both camera views route to onViewClicked2, which handles each pair
    // under one case.
    view = Utils.findRequiredView(source, R.id.iv_chat_picture, "method 'onViewClicked2'");
    viewIvChatPicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chat_picture, "method 'onViewClicked2'");
    viewTvChatPicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat_camera, "method 'onViewClicked2'");
    viewIvChatCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chat_camera, "method 'onViewClicked2'");
    viewTvChatCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding the view tree after unbinding; code that
    // runs later, like the keyboard listener, has to check for null.
    target.rvChat = null;
    target.etEdit = null;
    target.scFrame = null;
    target.bnAdd = null;
    target.menuFrame = null;
    target.tvStatus = null;
    target.ivPhoto = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvSpec = null;
    target.orderFrame = null;

    // Removing the listeners drops their references to the target activity.
    viewBnAdd.setOnClickListener(null);
    viewBnAdd = null;
    viewOrderFrame.setOnClickListener(null);
    viewOrderFrame = null;
    viewBnSend.setOnClickListener(null);
    viewBnSend = null;
    viewBnMore.setOnClickListener(null);
    viewBnMore = null;
    viewBnLink.setOnClickListener(null);
    viewBnLink = null;
    viewIvChatPicture.setOnClickListener(null);
    viewIvChatPicture = null;
    viewTvChatPicture.setOnClickListener(null);
    viewTvChatPicture = null;
    viewIvChatCamera.setOnClickListener(null);
    viewIvChatCamera = null;
    viewTvChatCamera.setOnClickListener(null);
    viewTvChatCamera = null;
  }
}
