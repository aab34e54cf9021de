// Stands in for B4A's ListView: single-line items.
package anywheresoftware.b4a.objects;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import anywheresoftware.b4a.BA;

public class ListViewWrapper extends ViewWrapper<ListView> {
    private ArrayAdapter<String> items;

    public void Initialize(BA ba, String eventName) {
        init(ba, eventName, new ListView(ba.context));
        items = new ArrayAdapter<String>(ba.context, android.R.layout.simple_list_item_1);
        view.setAdapter(items);
    }

    public void AddSingleLine(String text) {
        items.add(text);
    }
}
