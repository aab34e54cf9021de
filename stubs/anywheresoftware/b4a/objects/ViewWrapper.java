// Stands in for B4A's ViewWrapper: the members that main.java calls on every kind of view. Position
// and size read and write the layout params that AddView gave, so they hold before any layout pass.
package anywheresoftware.b4a.objects;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> {
    public static int lastId;
    protected T view;

    /** Wraps the new view; a click raises eventName_click with the view as Sender, where that sub exists. */
    protected void init(final BA ba, String eventName, T view) {
        this.view = view;
        final String sub = eventName.toLowerCase(BA.cul) + "_click";
        if (ba.subExists(sub))
            view.setOnClickListener(v -> ba.raiseEvent(v, sub));
    }

    public T getObject() {
        return view;
    }

    public void setObject(T view) {
        this.view = view;
    }

    public boolean IsInitialized() {
        return view != null;
    }

    private BALayout.LayoutParams params() {
        return (BALayout.LayoutParams) view.getLayoutParams();
    }

    public int getTop() {
        return params().top;
    }

    public void setTop(int top) {
        params().top = top;
        view.requestLayout();
    }

    public void setLeft(int left) {
        params().left = left;
        view.requestLayout();
    }

    public int getWidth() {
        return view.getLayoutParams().width;
    }

    public int getHeight() {
        return view.getLayoutParams().height;
    }

    public Object getTag() {
        return view.getTag();
    }

    public void setTag(Object tag) {
        view.setTag(tag);
    }

    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setColor(int color) {
        view.setBackgroundColor(color);
    }

    public void BringToFront() {
        view.bringToFront();
    }
}
