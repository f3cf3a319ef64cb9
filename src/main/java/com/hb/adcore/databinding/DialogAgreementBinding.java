/*
 * Inflates or wraps the agreement dialog layout and exposes its root and six child views as typed
 * fields. Both inflate overloads end in bind, which looks up each id under the given root and
 * builds the instance only when all six are found; otherwise it throws, so a binding never exists
 * with a view missing.
 */
package com.hb.adcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.adcore.R;

/**
 * Holds the six views of R.layout.dialog_agreement. Every field is non-null once the binding is
 * built through bind.
 */
public final class DialogAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView butAgreement;

  @NonNull
  public final LinearLayoutCompat llcAgree;

  @NonNull
  public final TextView tvDisagree;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTips2;

  @NonNull
  public final TextView tvUsers;

  /**
   * Only bind calls this constructor, and only after every lookup has returned a view, which is
   * why each public field can be marked non-null.
   */
  private DialogAgreementBinding(@NonNull LinearLayout rootView, @NonNull TextView butAgreement,
      @NonNull LinearLayoutCompat llcAgree, @NonNull TextView tvDisagree, @NonNull TextView tvTips,
      @NonNull TextView tvTips2, @NonNull TextView tvUsers) {
    this.rootView = rootView;
    this.butAgreement = butAgreement;
    this.llcAgree = llcAgree;
    this.tvDisagree = tvDisagree;
    this.tvTips = tvTips;
    this.tvTips2 = tvTips2;
    this.tvUsers = tvUsers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. A given parent only supplies layout params here, and
    // addView below attaches the root. With attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAgreementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Ids are checked in this fixed order, and the first one not found leaves the block with id
      // still holding it. For example, if tvTips is absent, the checks stop there and the message
      // names R.id.tvTips.
      id = R.id.but_agreement;
      TextView butAgreement = ViewBindings.findChildViewById(rootView, id);
      if (butAgreement == null) {
        break missingId;
      }

      id = R.id.llcAgree;
      LinearLayoutCompat llcAgree = ViewBindings.findChildViewById(rootView, id);
      if (llcAgree == null) {
        break missingId;
      }

      id = R.id.tvDisagree;
      TextView tvDisagree = ViewBindings.findChildViewById(rootView, id);
      if (tvDisagree == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvTips2;
      TextView tvTips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips2 == null) {
        break missingId;
      }

      id = R.id.tv_users;
      TextView tvUsers = ViewBindings.findChildViewById(rootView, id);
      if (tvUsers == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout.
      return new DialogAgreementBinding((LinearLayout) rootView, butAgreement, llcAgree,
          tvDisagree, tvTips, tvTips2, tvUsers);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
