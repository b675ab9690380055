// Stand-in for YPX ImagePicker (not served at this API): only the members this app calls.
package com.ypx.imagepicker.presenter;

/** The app's picker UI settings; the system picker this stand-in opens has none to ask for. */
public interface IPickerPresenter {
}
