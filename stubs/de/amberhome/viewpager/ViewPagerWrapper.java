// Stands in for AHViewPager's ViewPager for B4A, over the support library's ViewPager: raises
// eventName_pagechanged(position) when a page is selected and eventName_pagedestroyed(position, page)
// when the pager drops one.
package de.amberhome.viewpager;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class ViewPagerWrapper extends ViewWrapper<ViewPager> {
    public void Initialize(final BA ba, final PageContainerAdapter adapter, final String eventName) {
        init(ba, eventName, new ViewPager(ba.context));
        view.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter.pages.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(adapter.pages.get(position));
                return adapter.pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object page) {
                container.removeView((View) page);
                ba.raiseEvent(ViewPagerWrapper.this, eventName + "_pagedestroyed", position, page);
            }

            @Override
            public boolean isViewFromObject(View v, Object page) {
                return v == page;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return adapter.titles.get(position);
            }
        });
        view.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ba.raiseEvent(ViewPagerWrapper.this, eventName + "_pagechanged", position);
            }
        });
    }

    public int getCurrentPage() {
        return view.getCurrentItem();
    }

    /** Takes the pager off the screen. */
    public void RemoveView() {
        ((ViewGroup) view.getParent()).removeView(view);
    }
}
