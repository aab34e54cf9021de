// Stands in for agraham's Dialogs library for B4A: only its modal TimeDialog.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TimePicker;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

public class InputDialog {
    public static class TimeDialog {
        private int hour, minute, response;
        private boolean is24Hours;

        /**
         * Shows a time picker with a button for each non-empty text, waits until one is pressed and
         * returns its value (positive -1, cancel -3, negative -2); after positive, Hour and Minute
         * hold the time picked.
         */
        public int Show(String message, String title, String positive, String cancel, String negative, BA ba,
                Bitmap icon) throws Exception {
            final TimePicker picker = new TimePicker(ba.context);
            picker.setIs24HourView(is24Hours);
            picker.setHour(hour);
            picker.setMinute(minute);
            DialogInterface.OnClickListener clicked = (d, which) -> {
                response = which;
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    hour = picker.getHour();
                    minute = picker.getMinute();
                }
            };
            AlertDialog.Builder b = new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message)
                    .setView(picker);
            if (icon != null)
                b.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
            if (positive.length() > 0)
                b.setPositiveButton(positive, clicked);
            if (cancel.length() > 0)
                b.setNeutralButton(cancel, clicked);
            if (negative.length() > 0)
                b.setNegativeButton(negative, clicked);
            response = DialogInterface.BUTTON_NEUTRAL;
            Msgbox.showModal(b.create());
            return response;
        }

        public int getHour() {
            return hour;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public int getMinute() {
            return minute;
        }

        public void setMinute(int minute) {
            this.minute = minute;
        }

        public void setIs24Hours(boolean is24Hours) {
            this.is24Hours = is24Hours;
        }
    }
}
