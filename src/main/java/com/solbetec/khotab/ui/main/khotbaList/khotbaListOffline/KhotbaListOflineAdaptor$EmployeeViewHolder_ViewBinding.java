/*
 * Fills the seven widget fields of the offline row view holder from the row view passed in. Each
 * field is looked up by its resource id and cast to its declared widget type. unbind() sets every
 * field back to null and clears the target, so it can run only once.
 */
package com.solbetec.khotab.ui.main.khotbaList.khotbaListOffline;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbetec.khotab.R;

public class KhotbaListOflineAdaptor$EmployeeViewHolder_ViewBinding implements Unbinder {
  private KhotbaListOflineAdaptor.EmployeeViewHolder target;

  @UiThread
  public KhotbaListOflineAdaptor$EmployeeViewHolder_ViewBinding(
      KhotbaListOflineAdaptor.EmployeeViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or if the view is not the requested type,
    // so the row layout has to contain all seven ids.
    target.mDateTextView = Utils.findRequiredViewAsType(source, R.id.tv_date_of_record, "field 'mDateTextView'", TextView.class);
    target.mDurationTextView = Utils.findRequiredViewAsType(source, R.id.tv_duration_of_record, "field 'mDurationTextView'", TextView.class);
    target.mPlaceTextView = Utils.findRequiredViewAsType(source, R.id.tv_place_of_record, "field 'mPlaceTextView'", TextView.class);
    target.mPlayImageView = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'mPlayImageView'", ImageView.class);
    target.mSendImageView = Utils.findRequiredViewAsType(source, R.id.iv_send, "field 'mSendImageView'", ImageView.class);
    target.mDeleteImageView = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'mDeleteImageView'", ImageView.class);
    target.mCommentImageview = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'mCommentImageview'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KhotbaListOflineAdaptor.EmployeeViewHolder target = this.target;
    // A second call throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the row's views be released once the holder is unbound.
    target.mDateTextView = null;
    target.mDurationTextView = null;
    target.mPlaceTextView = null;
    target.mPlayImageView = null;
    target.mSendImageView = null;
    target.mDeleteImageView = null;
    target.mCommentImageview = null;
  }
}
