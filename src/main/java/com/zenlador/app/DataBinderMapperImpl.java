/*
 * Maps a layout to its data binding class for this module. The only registered layout is
 * activity_home, stored under key 1 in layoutIds, and b turns a correctly tagged root view into
 * ActivityHomeBindingImpl. collectDependencies returns the mappers of the base adapters library
 * and of the core module as dependencies.
 */
package com.zenlador.app;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import com.zenlador.app.databinding.ActivityHomeBindingImpl;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class DataBinderMapperImpl extends DataBinderMapper {
  public static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(R.layout.activity_home, 1);
  }

  @Override
  public final ViewDataBinding b(DataBindingComponent component, View view) {
    // The key is the activity_home layout id, which the static block maps to 1. A missing key
    // would give 0 and fall through to return null.
    int localizedLayoutId = layoutIds.get(R.layout.activity_home);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The root of activity_home must carry the tag layout/activity_home_0. Any other
          // non-null tag throws instead of returning null.
          if ("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding c(DataBindingComponent component, View[] views) {
    // Returning early on an empty array keeps views[0] from throwing
    // ArrayIndexOutOfBoundsException.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(R.layout.activity_home);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Even when a tag is present, no layout is matched for an array of views, so every path
    // through this method ends in null or an exception.
    return null;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.syderix.core.DataBinderMapperImpl());
    return result;
  }
}
