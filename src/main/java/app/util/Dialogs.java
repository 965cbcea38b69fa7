/*
 * Builds and shows simple one-button message dialogs from one shared layout, either with the
 * layout's own title or with one the caller supplies; each call creates a new dialog that its OK
 * button dismisses.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import alarm.clock.calendar.reminder.R;

public abstract class Dialogs {

    public static void showMessage(Context context, String msg) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_message);
        TextView Message = dialog.findViewById(R.id.message);
        Button OK = dialog.findViewById(R.id.ok);

        Message.setText(msg);
        OK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });

        // A transparent window background lets the layout's own background show in place of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    public static void showTitledMessage(Context context, String msg, String Title) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_message);
        TextView Message = dialog.findViewById(R.id.message);
        TextView title = dialog.findViewById(R.id.title);
        Button OK = dialog.findViewById(R.id.ok);

        // Both methods inflate the same layout, and only this one overwrites the title view, so
        // showMessage keeps whatever title the layout defines.
        title.setText(Title);
        Message.setText(msg);

        OK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}
