// Stands in for the AppBrain SDK's ad item (com.appbrain.layout.AppItem): what a ViewFactory shows.
package com.appbrain.layout;

import android.view.View;

public class AppItem {
  public String title;
  public String description;
  public String iconUrl;
  public String imageUrl;
  public View.OnClickListener clickListener;
  public AppStyle style = new AppStyle();
}
