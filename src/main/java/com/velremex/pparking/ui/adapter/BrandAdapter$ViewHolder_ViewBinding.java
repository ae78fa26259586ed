/*
 * Binds the five views of a brand row onto a BrandAdapter.ViewHolder and sets them back to null on
 * unbind, following ButterKnife's Unbinder contract. unbind may run only once.
 */
package com.velremex.pparking.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class BrandAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BrandAdapter.ViewHolder target;

  public BrandAdapter$ViewHolder_ViewBinding(BrandAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each typed lookup throws when the row lacks the id or holds a view of another class.
    target.tvLetter = Utils.findRequiredViewAsType(source, R.id.tv_letter, "field 'tvLetter'", TextView.class);
    target.tvBrandName = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tvBrandName'", TextView.class);
    target.ivChecked = Utils.findRequiredViewAsType(source, R.id.iv_checked, "field 'ivChecked'", ImageView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.relaContent = Utils.findRequiredViewAsType(source, R.id.rela_content, "field 'relaContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BrandAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLetter = null;
    target.tvBrandName = null;
    target.ivChecked = null;
    target.ivLogo = null;
    target.relaContent = null;
  }
}
