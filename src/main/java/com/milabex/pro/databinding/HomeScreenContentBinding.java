/*
 * Looks up six views of the home screen's layout by id under a given root and holds them in public
 * final fields. The constructor is private, so bind() is the only way to build one, and it fails
 * at once when any of the views is missing.
 */
package com.milabex.pro.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.milabex.pro.R;

/**
 * View binding of layout home_screen_content: the views it names, found under a root view.
 */
public final class HomeScreenContentBinding {
  private final View rootView;

  public final EditText hotelIdEditText;

  public final EditText loginEditText;

  public final EditText passEditText;

  public final CheckBox rememberCheckBox;

  public final ProgressBar loginProgress;

  public final TextView progressInfo;

  private HomeScreenContentBinding(View rootView, EditText hotelIdEditText, EditText loginEditText,
      EditText passEditText, CheckBox rememberCheckBox, ProgressBar loginProgress,
      TextView progressInfo) {
    this.rootView = rootView;
    this.hotelIdEditText = hotelIdEditText;
    this.loginEditText = loginEditText;
    this.passEditText = passEditText;
    this.rememberCheckBox = rememberCheckBox;
    this.loginProgress = loginProgress;
    this.progressInfo = progressInfo;
  }

  /**
   * Returns the root that was passed to bind(), not a view inflated here.
   */
  public View getRoot() {
    return rootView;
  }

  public static HomeScreenContentBinding bind(View rootView) {
    return new HomeScreenContentBinding(rootView,
        find(rootView, R.id.hotel_id_edit_text), find(rootView, R.id.login_edit_text),
        find(rootView, R.id.pass_edit_text), find(rootView, R.id.remember_check_box),
        find(rootView, R.id.login_progress), find(rootView, R.id.progress_info));
  }

  private static <T extends View> T find(View rootView, int id) {
    // findViewById searches the root and its descendants; a missing id yields null, which is
    // turned into an exception below.
    T view = rootView.findViewById(id);
    if (view == null) {
      // The message uses the resource name rather than the number, so a layout lacking
      // pass_edit_text, for example, reports that name.
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
