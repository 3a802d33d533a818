/*
 * ButterKnife binder that finds the album ListView in the inflated layout and assigns it to
 * mGalleryList; reset clears that reference again.
 */
package com.lge.lightingble.view.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lge.lightingble.R;

public class CommonGalleryAlbumFragment$$ViewInjector<T extends com.lge.lightingble.view.fragment.CommonGalleryAlbumFragment> implements ButterKnife.Injector<T> { 
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {   
       View view;       
       // findRequiredView fails, naming the quoted field, if the layout lacks this id.
       view = finder.findRequiredView(source, R.id.common_gallery_list, "field 'mGalleryList'");    
       target.mGalleryList = finder.castView(view, R.id.common_gallery_list, "field 'mGalleryList'");   
   } 
  @Override 
  public void reset(T target) {    
      target.mGalleryList = null;  
  } 
}
