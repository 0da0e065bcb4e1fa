/*
 * Connects KhotabListFragment to its layout. It finds the online and offline buttons by id and
 * stores them in the fragment's fields. Each button gets a click listener that calls online() or
 * offline() on the fragment. unbind() clears the fields and the listeners, and it works only once.
 */
package com.solbetec.khotab.ui.main.khotbaList;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbetec.khotab.R;

public class KhotabListFragment_ViewBinding implements Unbinder {
  private KhotabListFragment target;

  /**
   * Keeps the online button so unbind() can remove its click listener.
   */
  private View view7f0901ec;

  /**
   * Keeps the offline button for the same reason.
   */
  private View view7f0901ea;

  @UiThread
  public KhotabListFragment_ViewBinding(final KhotabListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field and the method if the layout has
    // no view with this id.
    view = Utils.findRequiredView(source, R.id.online_khotba_button, "field 'mOnlineKhotbaButton' and method 'online'");
    target.mOnlineKhotbaButton = Utils.castView(view, R.id.online_khotba_button, "field 'mOnlineKhotbaButton'", Button.class);
    view7f0901ec = view;
    // A DebouncingOnClickListener ignores further clicks until the current one has been handled,
    // so a double tap calls online() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.online();
      }
    });
    view = Utils.findRequiredView(source, R.id.offline_khotba_button, "field 'mOfflineKhotbaButton' and method 'offline'");
    target.mOfflineKhotbaButton = Utils.castView(view, R.id.offline_khotba_button, "field 'mOfflineKhotbaButton'", Button.class);
    view7f0901ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.offline();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KhotabListFragment target = this.target;
    // A second unbind() call throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOnlineKhotbaButton = null;
    target.mOfflineKhotbaButton = null;

    // Removing the listener stops the button from calling back into a fragment that has been
    // unbound.
    view7f0901ec.setOnClickListener(null);
    view7f0901ec = null;
    view7f0901ea.setOnClickListener(null);
    view7f0901ea = null;
  }
}
