package com.android.controls.popmenu;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.controls.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PopMenuTest {

    /**
     * Each item map holds only its name, under PopMenu.KEY.
     */
    private static List<Map<String, Object>> items(String... names) {
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        for (String name : names) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put(PopMenu.KEY, name);
            data.add(map);
        }
        return data;
    }

    @Test
    public void showsItsItemsReportsTheClickedOneAndClosesOnSecondToggle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button anchor = new Button(activity);
        // The anchor is put in the activity's window so the popup has an attached view to show
        // against.
        activity.setContentView(anchor);
        final int[] clicked = {-1};
        PopMenu menu = new PopMenu(anchor, activity, items("全部", "语文", "数学"), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clicked[0] = position;
            }
        }, 300);

        // changPopState toggles: the first call opens the menu and the second closes it. isOpenPop
        // follows the window's state.
        menu.changPopState(anchor);
        assertTrue(menu.isOpenPop);
        assertTrue(menu.window.isShowing());
        ListView list = (ListView) menu.window.getContentView().findViewById(R.id.js_pop_list);
        assertEquals(3, list.getAdapter().getCount());
        // Row for position 2, whose title view should hold the third name.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("数学", ((TextView) row.findViewById(R.id.title)).getText().toString());

        // Position and id 2 must reach the listener unchanged.
        list.performItemClick(row, 2, 2);
        assertEquals(2, clicked[0]);

        menu.changPopState(anchor);
        assertFalse(menu.window.isShowing());
        assertFalse(menu.isOpenPop);
    }
}
