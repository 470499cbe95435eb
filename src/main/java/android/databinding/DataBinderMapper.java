/*
 * Maps this app's data-binding layouts to their binding classes for the Android data binding
 * runtime, in both directions. getLayoutId turns a root view's tag string into a layout resource
 * id, and getDataBinder turns that id into a ViewDataBinding by handing the view to the matching
 * binding class's static bind. Both lookups cover the same eighteen layouts. An unknown input
 * yields null or 0 rather than an exception. convertBrIdToString resolves binding variable ids
 * through a one-entry key table.
 */
package android.databinding;

import android.view.View;

import com.braratro.app.databinding.ActivityHomeBinding;
import com.braratro.app.databinding.ActivityHomenewBinding;
import com.braratro.app.databinding.ActivityMainBinding;
import com.braratro.app.databinding.ActivityMyOrderBinding;
import com.braratro.app.databinding.ActivitySetingWifiBinding;
import com.braratro.app.databinding.BannerBinding;
import com.braratro.app.databinding.BannernewBinding;
import com.braratro.app.databinding.FragmentMyBinding;
import com.braratro.app.databinding.ItemChongzhiBinding;
import com.braratro.app.databinding.ItemFuwuclBinding;
import com.braratro.app.databinding.ItemHaoliRecyclerBinding;
import com.braratro.app.databinding.ItemStoredetialsBinding;
import com.braratro.app.databinding.LiaochengdingdanheaderBinding;
import com.braratro.app.databinding.ListCardItemBinding;
import com.braratro.app.databinding.NewmyorderBinding;
import com.braratro.app.databinding.NewshareorderconfirmActivityBinding;
import com.braratro.app.databinding.ProcessNameItemBinding;
import com.braratro.app.databinding.ShareorderconfirmActivityBinding;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 19;

  public DataBinderMapper() {
  }

  /**
   * Dispatches on the layout resource id, and each case calls the bind method of that layout's
   * binding class with the given component, so the returned object is already attached to view.
   * The id has to come from the same R.layout set that getLayoutId returns, otherwise no case
   * matches.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    switch(layoutId) {
      case com.braratro.app.R.layout.activity_home: {
        return ActivityHomeBinding.bind(view, bindingComponent);
      }
      case com.braratro.app.R.layout.activity_homenew: {
        return ActivityHomenewBinding.bind(view, bindingComponent);
      }
      case com.braratro.app.R.layout.activity_main: {
        return ActivityMainBinding.bind(view, bindingComponent);
      }
      case com.braratro.app.R.layout.activity_my_order: {
        return ActivityMyOrderBinding.bind(view, bindingComponent);
      }
      case com.braratro.app.R.layout.activity_seting_wifi: {
        return ActivitySetingWifiBinding.bind(view, bindingComponent);
      }
      case com.braratro.app.R.layout.banner: {
        return BannerBinding.bind(view, bindingComponent);
      }
      case com.braratro.app.R.layout.bannernew: {
        return BannernewBinding.bind(view, bindingComponent);
      }
      case com.braratro.app.R.layout.fragment_my: {
        return FragmentMyBinding.bind(view, bindingComponent);
      }
      case com.braratro.app.R.layout.item_chongzhi: {
        return ItemChongzhiBinding.bind(view, bindingComponent);
      }
      case com.braratro.app.R.layout.item_fuwucl: {
        return ItemFuwuclBinding.bind(view, bindingComponent);
      }
      case com.braratro.app.R.layout.item_haoli_recycler: {
        return ItemHaoliRecyclerBinding.bind(view, bindingComponent);
      }
      case com.braratro.app.R.layout.item_storedetials: {
        return ItemStoredetialsBinding.bind(view, bindingComponent);
      }
      case com.braratro.app.R.layout.liaochengdingdanheader: {
        return LiaochengdingdanheaderBinding.bind(view, bindingComponent);
      }
      case com.braratro.app.R.layout.list_card_item: {
        return ListCardItemBinding.bind(view, bindingComponent);
      }
      case com.braratro.app.R.layout.newmyorder: {
        return NewmyorderBinding.bind(view, bindingComponent);
      }
      case com.braratro.app.R.layout.newshareorderconfirm_activity: {
        return NewshareorderconfirmActivityBinding.bind(view, bindingComponent);
      }
      case com.braratro.app.R.layout.process_name_item: {
        return ProcessNameItemBinding.bind(view, bindingComponent);
      }
      case com.braratro.app.R.layout.shareorderconfirm_activity: {
        return ShareorderconfirmActivityBinding.bind(view, bindingComponent);
      }
    }
    // Any other id falls through to null rather than throwing, including the 0 that getLayoutId
    // returns for an unknown tag.
    return null;
  }

  /**
   * Multi-root variant: it returns null for every id, so none of these layouts is bound from an
   * array of root views.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }

  /**
   * Converts a root view tag of the form "layout/<name>_0" into its R.layout id, which
   * getDataBinder then takes; a null tag gives 0 before any hashing.
   */
  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Switching on the String hash narrows the search to one case. Each case still calls equals
    // because different strings can share a hash, and a hash match with different text breaks out
    // to the final return 0.
    final int code = tag.hashCode();
    switch(code) {
      case -791153241: {
        if(tag.equals("layout/activity_homenew_0")) {
          return com.braratro.app.R.layout.activity_homenew;
        }
        break;
      }
      case 293647131: {
        if(tag.equals("layout/activity_home_0")) {
          return com.braratro.app.R.layout.activity_home;
        }
        break;
      }
      case 1973848489: {
        if(tag.equals("layout/newshareorderconfirm_activity_0")) {
          return com.braratro.app.R.layout.newshareorderconfirm_activity;
        }
        break;
      }
      case -2036857933: {
        if(tag.equals("layout/shareorderconfirm_activity_0")) {
          return com.braratro.app.R.layout.shareorderconfirm_activity;
        }
        break;
      }
      case -1487201559: {
        if(tag.equals("layout/item_storedetials_0")) {
          return com.braratro.app.R.layout.item_storedetials;
        }
        break;
      }
      case -287849096: {
        if(tag.equals("layout/newmyorder_0")) {
          return com.braratro.app.R.layout.newmyorder;
        }
        break;
      }
      case -2111038973: {
        if(tag.equals("layout/process_name_item_0")) {
          return com.braratro.app.R.layout.process_name_item;
        }
        break;
      }
      case -275608134: {
        if(tag.equals("layout/activity_seting_wifi_0")) {
          return com.braratro.app.R.layout.activity_seting_wifi;
        }
        break;
      }
      case 210849847: {
        if(tag.equals("layout/list_card_item_0")) {
          return com.braratro.app.R.layout.list_card_item;
        }
        break;
      }
      case 1224847566: {
        if(tag.equals("layout/item_fuwucl_0")) {
          return com.braratro.app.R.layout.item_fuwucl;
        }
        break;
      }
      case 1484509760: {
        if(tag.equals("layout/bannernew_0")) {
          return com.braratro.app.R.layout.bannernew;
        }
        break;
      }
      case -1676979001: {
        if(tag.equals("layout/fragment_my_0")) {
          return com.braratro.app.R.layout.fragment_my;
        }
        break;
      }
      case -1376009245: {
        if(tag.equals("layout/item_haoli_recycler_0")) {
          return com.braratro.app.R.layout.item_haoli_recycler;
        }
        break;
      }
      case 21716400: {
        if(tag.equals("layout/item_chongzhi_0")) {
          return com.braratro.app.R.layout.item_chongzhi;
        }
        break;
      }
      case 423753077: {
        if(tag.equals("layout/activity_main_0")) {
          return com.braratro.app.R.layout.activity_main;
        }
        break;
      }
      case 402545800: {
        if(tag.equals("layout/liaochengdingdanheader_0")) {
          return com.braratro.app.R.layout.liaochengdingdanheader;
        }
        break;
      }
      case 391038242: {
        if(tag.equals("layout/banner_0")) {
          return com.braratro.app.R.layout.banner;
        }
        break;
      }
      case 1135448247: {
        if(tag.equals("layout/activity_my_order_0")) {
          return com.braratro.app.R.layout.activity_my_order;
        }
        break;
      }
    }
    // Unknown tags, including tags of layouts outside this table, map to 0, which matches no case
    // in getDataBinder.
    return 0;
  }

  /**
   * Returns the name for a binding variable id by indexing sKeys. The bounds check turns negative
   * or too-large ids into null instead of an ArrayIndexOutOfBoundsException. With one key, id 0
   * gives "_all" and every other id gives null.
   */
  String convertBrIdToString(int id) {
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  /**
   * The nested holder class is initialized only when convertBrIdToString first touches sKeys, so
   * the array is built lazily; index i holds the name for variable id i.
   */
  private static class InnerBrLookup {
    static String[] sKeys = new String[]{
        "_all"};
  }
}
