// Stands in for AHViewPager's tabs for B4A: main makes them but never shows them, so they stay plain.
package de.amberhome.viewpager;

import anywheresoftware.b4a.BA;

public class ViewPagerTabsWrapper {
    public void Initialize(BA ba, ViewPagerWrapper pager) {
    }
}
