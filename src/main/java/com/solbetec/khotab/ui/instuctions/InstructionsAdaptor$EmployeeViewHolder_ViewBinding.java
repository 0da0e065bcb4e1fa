/*
 * Finds the row's title TextView inside the given row view, assigns it to the holder, and nulls it
 * on unbind.
 */
package com.solbetec.khotab.ui.instuctions;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbetec.khotab.R;

public class InstructionsAdaptor$EmployeeViewHolder_ViewBinding implements Unbinder {
  private InstructionsAdaptor.EmployeeViewHolder target;

  public InstructionsAdaptor$EmployeeViewHolder_ViewBinding(InstructionsAdaptor.EmployeeViewHolder target,
      View source) {
    this.target = target;

    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'mTitleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    InstructionsAdaptor.EmployeeViewHolder target = this.target;
    // Unbinding twice throws because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
  }
}
