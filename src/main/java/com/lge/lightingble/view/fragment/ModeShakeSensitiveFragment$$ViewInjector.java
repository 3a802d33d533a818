/*
 * Binds the three views that ModeShakeSensitiveFragment marks with @InjectView. inject looks up
 * each view by id in the source and casts it into the matching target field. reset nulls the same
 * three fields. ButterKnife.inject and ButterKnife.reset in the fragment reach these two methods.
 */
package com.lge.lightingble.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lge.lightingble.R;

public class ModeShakeSensitiveFragment$$ViewInjector<T extends com.lge.lightingble.view.fragment.ModeShakeSensitiveFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent. Either
    // theme layout the fragment inflates must therefore contain all three ids.
    view = finder.findRequiredView(source, R.id.mode_shake_sensition_ani, "field 'mModeShakeSensitionAni'");
    target.mModeShakeSensitionAni = finder.castView(view, R.id.mode_shake_sensition_ani, "field 'mModeShakeSensitionAni'");
    view = finder.findRequiredView(source, R.id.mode_shake_sensition_content_percent, "field 'mModeShakeSensitionContentPercent'");
    target.mModeShakeSensitionContentPercent = finder.castView(view, R.id.mode_shake_sensition_content_percent, "field 'mModeShakeSensitionContentPercent'");
    view = finder.findRequiredView(source, R.id.mode_shake_sensition_seekbar, "field 'mModeShakeSensitionSeekbar'");
    target.mModeShakeSensitionSeekbar = finder.castView(view, R.id.mode_shake_sensition_seekbar, "field 'mModeShakeSensitionSeekbar'");
  }

  /**
   * After this, any use of the fields, such as setSensitive or initialize, would hit null until
   * inject runs again.
   */
  @Override public void reset(T target) {
    target.mModeShakeSensitionAni = null;
    target.mModeShakeSensitionContentPercent = null;
    target.mModeShakeSensitionSeekbar = null;
  }
}
