/*
 * Assigns the row's title TextView, found by id in the given row view, to the holder and nulls it
 * on unbind.
 */
package com.solbetec.khotab.ui.khotab;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbetec.khotab.R;

public class KhotabAdaptor$EmployeeViewHolder_ViewBinding implements Unbinder {
  private KhotabAdaptor.EmployeeViewHolder target;

  public KhotabAdaptor$EmployeeViewHolder_ViewBinding(KhotabAdaptor.EmployeeViewHolder target,
      View source) {
    this.target = target;

    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'mTitleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    KhotabAdaptor.EmployeeViewHolder target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
  }
}
