/*
 * Marker type with no methods that every view contract extends.
 */
package com.solbetec.khotab.ui.base;

public interface MvpView {

}
