/*
 * ButterKnife injector that binds the fragment's three layout views to its fields and clears them
 * again. inject looks up each id in the source, failing with the quoted field name if the view is
 * absent, and casts it to the field's type. reset nulls the same fields so the fragment holds no
 * views after teardown.
 */
package com.lge.lightingble.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lge.lightingble.R;

public class ModeShakeBrightnessFragment$$ViewInjector<T extends ModeShakeBrightnessFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.mode_shake_brightness_ani, "field 'mModeShakeBrightAni'");
      target.mModeShakeBrightAni= finder.castView(view, R.id.mode_shake_brightness_ani, "field 'mModeShakeBrightAni'");
      view = finder.findRequiredView(source, R.id.mode_shake_brightness_content_percent, "field 'mModeShakeBrightnessContentPercent'");
      target.mModeShakeBrightnessContentPercent = finder.castView(view, R.id.mode_shake_brightness_content_percent, "field 'mModeShakeBrightnessContentPercent'");
      view = finder.findRequiredView(source, R.id.mode_shake_brightness_seekbar, "field 'mModeShakeBrightnessSeekbar'");
      target.mModeShakeBrightnessSeekbar = finder.castView(view, R.id.mode_shake_brightness_seekbar, "field 'mModeShakeBrightnessSeekbar'");
    }

    /**
     * Must cover every field set in inject, or a stale view stays referenced.
     */
    @Override public void reset(T target) {
      target.mModeShakeBrightAni = null;
      target.mModeShakeBrightnessContentPercent = null;
      target.mModeShakeBrightnessSeekbar = null;
    }
  }
