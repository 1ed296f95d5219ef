package com.android.controls.dialog;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.controls.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlertDialogsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Advances the main looper by 500 ms so work posted for closing, such as dismiss animations,
     * has run before isShowing is checked.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void messageDialogShowsItsTextsAndCallsBackConfirmAndCancel() {
        final List<String> clicks = new ArrayList<String>();
        final MessageAlertDialog dialog = new MessageAlertDialog(activity);
        dialog.setTitleText("提示");
        dialog.setContentText("是否暂存作业？");
        dialog.setConfirmText("暂存");
        dialog.setCancelText("取消");
        dialog.setConfirmClickListener(new MessageAlertDialog.OnButtonClickListener() {
            @Override
            public void onClick(MessageAlertDialog d) {
                // The listener receives the dialog it was set on.
                assertSame(dialog, d);
                clicks.add("confirm");
            }
        });
        dialog.setCancelClickListener(new MessageAlertDialog.OnButtonClickListener() {
            @Override
            public void onClick(MessageAlertDialog d) {
                clicks.add("cancel");
                d.dismiss();
            }
        });
        dialog.show();

        assertEquals("提示", ((TextView) dialog.findViewById(R.id.controls_dialog_title)).getText().toString());
        assertEquals("是否暂存作业？", ((TextView) dialog.findViewById(R.id.controls_dialog_content)).getText().toString());
        Button confirm = (Button) dialog.findViewById(R.id.controls_dialog_confirm);
        assertEquals("暂存", confirm.getText().toString());
        confirm.performClick();
        // With a confirm listener set, a confirm click does not close the dialog by itself.
        // Compare the next test, where the unhandled confirm does close it.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.controls_dialog_cancel).performClick();
        assertEquals("[confirm, cancel]", clicks.toString());
        // Closed here by the cancel listener's own dismiss call.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void messageDialogWithoutCancelTextHidesCancelAndUnhandledConfirmCloses() {
        MessageAlertDialog dialog = new MessageAlertDialog(activity);
        dialog.setContentText("内容");
        dialog.show();
        // When no cancel text is set, the cancel button is GONE.
        assertEquals(View.GONE, dialog.findViewById(R.id.controls_dialog_cancel).getVisibility());
        dialog.findViewById(R.id.controls_dialog_confirm).performClick();
        settle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void editTextDialogHandsTypedTextToConfirmAndClosesWithAnimation() {
        final String[] received = new String[1];
        final EditTextAlertDialog dialog = new EditTextAlertDialog(activity);
        dialog.setTitleText("备注");
        dialog.setConfirmText("确定");
        dialog.setCancelText("取消");
        dialog.show();
        // The listener is set after show(), so this also checks that a late listener still takes
        // effect.
        dialog.setConfirmClickListener(new EditTextAlertDialog.OnEditOkClickListener() {
            @Override
            public void onClick(EditTextAlertDialog d) {
                received[0] = dialog.getContentText();
                dialog.dismissWithAnimation();
            }
        });

        ((EditText) dialog.findViewById(R.id.controls_dialog_edit)).setText("第三步算错了");
        dialog.findViewById(R.id.controls_dialog_confirm).performClick();
        // Checked before settle(): the confirm listener runs synchronously inside performClick.
        assertEquals("第三步算错了", received[0]);
        settle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void listDialogShowsItemsAndReportsTheClickedOne() {
        final Object[] picked = new Object[2];
        final ListViewAlertDialog dialog = new ListViewAlertDialog(activity);
        dialog.setTitleText("错误原因");
        dialog.setCancelText("取消");
        dialog.setContentAdapter(new SimpleTextAdapter(activity, new String[]{"轻微", "一般", "严重"}));
        dialog.setItemClickListener(new ListViewAlertDialog.OnListViewOnitemClickListener() {
            @Override
            public void onItemClick(ListViewAlertDialog d, AdapterView<?> parent, View view, int position, long id) {
                picked[0] = position;
                // getItemClickObject returns the adapter's item at that position, here "一般".
                picked[1] = d.getItemClickObject(position);
                d.dismissWithAnimation();
            }
        });
        dialog.show();

        ListView list = (ListView) dialog.findViewById(R.id.controls_dialog_list);
        assertEquals(3, list.getAdapter().getCount());
        // A null convertView forces a fresh row. This adapter's row is the TextView itself.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("一般", ((TextView) row).getText().toString());
        list.performItemClick(row, 1, 1);
        assertEquals(1, picked[0]);
        assertEquals("一般", picked[1]);
        settle();
        assertFalse(dialog.isShowing());
    }
}
