/*
 * Looks up the activity's RecyclerView by id, stores it in the field, and clears it again on
 * unbind.
 */
package com.solbetec.khotab.ui.instuctions;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbetec.khotab.R;

public class InstructionsActivity_ViewBinding implements Unbinder {
  private InstructionsActivity target;

  public InstructionsActivity_ViewBinding(InstructionsActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public InstructionsActivity_ViewBinding(InstructionsActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.times_recylce_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InstructionsActivity target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
