/*
 * ButterKnife binder for the fragment. The constructor finds the view with id times_recylce_view
 * and assigns it to mRecyclerView, failing if it is missing. unbind nulls that field and the
 * stored target, so a second unbind throws IllegalStateException.
 */
package com.solbetec.khotab.ui.main.khotbaList.khotbaListOffline;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbetec.khotab.R;

public class KhotbaListOflineFragment_ViewBinding implements Unbinder {
  private KhotbaListOflineFragment target;

  public KhotbaListOflineFragment_ViewBinding(KhotbaListOflineFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.times_recylce_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    KhotbaListOflineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
