// Stands in for B4A's Msgbox: runs a modal dialog, as B4A's dialogs are, and closes it when the
// activity pauses.
package anywheresoftware.b4a;

import android.app.Dialog;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;

public class Msgbox {
    public static boolean isDismissing;
    private static Dialog visible;

    /** Shows the dialog and handles the main thread's messages until the dialog has closed. */
    public static void showModal(Dialog dialog) throws Exception {
        Method next = MessageQueue.class.getDeclaredMethod("next");
        next.setAccessible(true);
        MessageQueue queue = Looper.myQueue();
        visible = dialog;
        dialog.show();
        try {
            while (dialog.isShowing()) {
                Message m = (Message) next.invoke(queue);
                m.getTarget().dispatchMessage(m);
            }
        } finally {
            visible = null;
        }
    }

    public static void dismiss(boolean addToWaitingList) {
        if (visible != null)
            visible.dismiss();
    }
}
