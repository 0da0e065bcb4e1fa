/*
 * Looks up the eight views of one list row by id and stores them in the view holder's fields, then
 * sets those fields back to null on unbind. All lookups run in the constructor. Unbind works only
 * once, because it clears the target and a second call fails the null check.
 */
package com.solbetec.khotab.ui.main.khotbaList.khotbaListOnline;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbetec.khotab.R;

public class KhotbaListOnlineAdaptor$EmployeeViewHolder_ViewBinding implements Unbinder {
  private KhotbaListOnlineAdaptor.EmployeeViewHolder target;

  public KhotbaListOnlineAdaptor$EmployeeViewHolder_ViewBinding(
      KhotbaListOnlineAdaptor.EmployeeViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row layout or the view is not of
    // the given class; the quoted field name is used in that error message.
    target.mDateTextView = Utils.findRequiredViewAsType(source, R.id.tv_date_of_record, "field 'mDateTextView'", TextView.class);
    target.mDurationTextView = Utils.findRequiredViewAsType(source, R.id.tv_duration_of_record, "field 'mDurationTextView'", TextView.class);
    target.mPlaceTextView = Utils.findRequiredViewAsType(source, R.id.tv_place_of_record, "field 'mPlaceTextView'", TextView.class);
    target.mPlayImageView = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'mPlayImageView'", ImageView.class);
    target.mShareImageButton = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mShareImageButton'", ImageView.class);
    target.mDeleteImageView = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mDeleteImageView'", ImageView.class);
    target.mStatusImageView = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mStatusImageView'", ImageView.class);
    target.mSendDateTextView = Utils.findRequiredViewAsType(source, R.id.send_date_of_record, "field 'mSendDateTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    KhotbaListOnlineAdaptor.EmployeeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before nulling the fields is what makes any later unbind call throw at
    // the check above.
    this.target = null;

    target.mDateTextView = null;
    target.mDurationTextView = null;
    target.mPlaceTextView = null;
    target.mPlayImageView = null;
    target.mShareImageButton = null;
    target.mDeleteImageView = null;
    target.mStatusImageView = null;
    target.mSendDateTextView = null;
  }
}
