// Stand-in for AlphaTabs 1.0.8 (not served): tab selection callback.
package com.yinglan.alphatabs;

public interface OnTabChangedListner {
    void onTabSelected(int tabNum);
}
