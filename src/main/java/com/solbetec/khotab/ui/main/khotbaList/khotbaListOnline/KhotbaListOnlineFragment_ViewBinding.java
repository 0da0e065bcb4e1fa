/*
 * Binds the fragment's RecyclerView field from the inflated layout by id and sets it to null on
 * unbind; a second unbind throws because the target is already cleared.
 */
package com.solbetec.khotab.ui.main.khotbaList.khotbaListOnline;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbetec.khotab.R;

public class KhotbaListOnlineFragment_ViewBinding implements Unbinder {
  private KhotbaListOnlineFragment target;

  public KhotbaListOnlineFragment_ViewBinding(KhotbaListOnlineFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.times_recylce_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    KhotbaListOnlineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
