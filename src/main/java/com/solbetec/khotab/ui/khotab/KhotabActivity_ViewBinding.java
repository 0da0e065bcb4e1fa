/*
 * Finds the activity's RecyclerView and title TextView by id, assigns them to its fields, and
 * clears both on unbind.
 */
package com.solbetec.khotab.ui.khotab;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbetec.khotab.R;

public class KhotabActivity_ViewBinding implements Unbinder {
  private KhotabActivity target;

  public KhotabActivity_ViewBinding(KhotabActivity target) {
    // The window's decor view serves as the search root when none is given.
    this(target, target.getWindow().getDecorView());
  }

  public KhotabActivity_ViewBinding(KhotabActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.times_recylce_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tamem_text_view, "field 'mTitleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    KhotabActivity target = this.target;
    // Calling unbind again throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTitleTextView = null;
  }
}
