/*
 * Maps layout resource ids to binding classes for six layouts. getDataBinder turns a layout id
 * into a small local code through layoutCodes, then checks that the root view carries the tag
 * expected for that layout. Only then does it construct the matching binding; unknown layouts
 * yield null. getLayoutId does the reverse lookup from a tag string to a layout id, and
 * convertBrIdToString turns a property id into its name. collectDependencies returns the base
 * adapters mapper from the data binding library as this mapper's single dependency.
 */
package com.valmefen.library.widget;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valmefen.library.widget.databinding.InterlibItemScrollTabBindingImpl;
import com.valmefen.library.widget.databinding.InterlibViewExpandableRoundSearchBarBindingImpl;
import com.valmefen.library.widget.databinding.InterlibViewLabeledTextInputBindingImpl;
import com.valmefen.library.widget.databinding.InterlibViewLineTextInputBindingImpl;
import com.valmefen.library.widget.databinding.InterlibViewRoundSearchBarBindingImpl;
import com.valmefen.library.widget.databinding.InterlibViewToast2BindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because layoutCodes.get returns 0 for an absent key, so 0 means the
   * layout is not handled here.
   */
  public static final int LAYOUT_INTERLIB_ITEM_SCROLL_TAB = 1;

  public static final int LAYOUT_INTERLIB_VIEW_EXPANDABLE_ROUND_SEARCH_BAR = 2;

  public static final int LAYOUT_INTERLIB_VIEW_LABELED_TEXT_INPUT = 3;

  public static final int LAYOUT_INTERLIB_VIEW_LINE_TEXT_INPUT = 4;

  public static final int LAYOUT_INTERLIB_VIEW_ROUND_SEARCH_BAR = 5;

  public static final int LAYOUT_INTERLIB_VIEW_TOAST2 = 6;

  /**
   * Filled once in the static block below; the capacity of 6 matches the six layouts put into it.
   */
  public static final SparseIntArray layoutCodes = new SparseIntArray(6);

  static {
		layoutCodes.put(R.layout.interlib_item_scroll_tab, LAYOUT_INTERLIB_ITEM_SCROLL_TAB);
		layoutCodes.put(R.layout.interlib_view_expandable_round_search_bar, LAYOUT_INTERLIB_VIEW_EXPANDABLE_ROUND_SEARCH_BAR);
		layoutCodes.put(R.layout.interlib_view_labeled_text_input, LAYOUT_INTERLIB_VIEW_LABELED_TEXT_INPUT);
		layoutCodes.put(R.layout.interlib_view_line_text_input, LAYOUT_INTERLIB_VIEW_LINE_TEXT_INPUT);
		layoutCodes.put(R.layout.interlib_view_round_search_bar, LAYOUT_INTERLIB_VIEW_ROUND_SEARCH_BAR);
		layoutCodes.put(R.layout.interlib_view_toast2, LAYOUT_INTERLIB_VIEW_TOAST2);
	}

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.interlib_view_toast2 maps to 6 and reaches the toast2 case. Any layout
    // id not put into layoutCodes gives 0 and skips to return null.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A view bound through a mapped layout must carry its layout tag; a null tag fails here
        // before any case is tried.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_INTERLIB_ITEM_SCROLL_TAB: {
          // Each case accepts only the single tag string ending in _0 for its layout. Any other
          // tag, even on a known layout, throws IllegalArgumentException naming the layout and the
          // tag received.
          if ("layout/interlib_item_scroll_tab_0".equals(tag)) {
            return new InterlibItemScrollTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for interlib_item_scroll_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_INTERLIB_VIEW_EXPANDABLE_ROUND_SEARCH_BAR: {
          if ("layout/interlib_view_expandable_round_search_bar_0".equals(tag)) {
            return new InterlibViewExpandableRoundSearchBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for interlib_view_expandable_round_search_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_INTERLIB_VIEW_LABELED_TEXT_INPUT: {
          if ("layout/interlib_view_labeled_text_input_0".equals(tag)) {
            return new InterlibViewLabeledTextInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for interlib_view_labeled_text_input is invalid. Received: " + tag);
        }
        case  LAYOUT_INTERLIB_VIEW_LINE_TEXT_INPUT: {
          if ("layout/interlib_view_line_text_input_0".equals(tag)) {
            return new InterlibViewLineTextInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for interlib_view_line_text_input is invalid. Received: " + tag);
        }
        case  LAYOUT_INTERLIB_VIEW_ROUND_SEARCH_BAR: {
          if ("layout/interlib_view_round_search_bar_0".equals(tag)) {
            return new InterlibViewRoundSearchBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for interlib_view_round_search_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_INTERLIB_VIEW_TOAST2: {
          if ("layout/interlib_view_toast2_0".equals(tag)) {
            return new InterlibViewToast2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for interlib_view_toast2 is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Null or empty arrays return null before the lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout has a case here, so after the tag check every id, known or not, ends at return
      // null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value returned for any tag missing from InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    final Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes only a non-null value, so an absent key becomes 0 instead of throwing.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id not in InnerBrLookup, which holds only 0.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings that getDataBinder accepts, so each accepted tag maps back
     * here to its layout id.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/interlib_item_scroll_tab_0", R.layout.interlib_item_scroll_tab);
      sKeys.put("layout/interlib_view_expandable_round_search_bar_0", R.layout.interlib_view_expandable_round_search_bar);
      sKeys.put("layout/interlib_view_labeled_text_input_0", R.layout.interlib_view_labeled_text_input);
      sKeys.put("layout/interlib_view_line_text_input_0", R.layout.interlib_view_line_text_input);
      sKeys.put("layout/interlib_view_round_search_bar_0", R.layout.interlib_view_round_search_bar);
      sKeys.put("layout/interlib_view_toast2_0", R.layout.interlib_view_toast2);
    }
  }
}
