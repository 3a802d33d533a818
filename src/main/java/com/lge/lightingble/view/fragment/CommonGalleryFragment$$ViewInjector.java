/*
 * ButterKnife binder that finds the photo GridView in the inflated layout and assigns it to
 * mGalleryList; reset clears the reference again.
 */
package com.lge.lightingble.view.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.lge.lightingble.R;

public class CommonGalleryFragment$$ViewInjector<T extends com.lge.lightingble.view.fragment.CommonGalleryFragment> implements ButterKnife.Injector<T> { 
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {   
       View view;       
       // findRequiredView fails, naming the quoted field, if the layout lacks this id.
       view = finder.findRequiredView(source, R.id.commcon_gallery_list, "field 'mGalleryList'");    
       target.mGalleryList = finder.castView(view, R.id.commcon_gallery_list, "field 'mGalleryList'");   
   } 
  @Override 
  public void reset(T target) {    
      target.mGalleryList = null;  
  } 
}
