/*
 * Shows a confirmation dialog built from the dialog_confirm layout in two variants: one sets only
 * the title, the other also sets the message and replaces the button labels with cancel and OK
 * texts. In both, the dismiss button only closes the dialog and the confirm button runs the
 * caller's callback before closing it. The window background is set to a fully transparent colour
 * before the dialog is shown. The class is abstract and used only through its static methods.
 */
package app.util;

import alarm.clock.calendar.reminder.R;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public abstract class DialogHelper {
	/**
	 * The callback runs only from confirmButton, and before the dismiss. dismissButton just
	 * closes the dialog.
	 */
	public static void showMessageDialog(Context context, String title, ConfirmCallback callback) {
		Dialog dialog = new Dialog(context);
		dialog.setContentView(R.layout.dialog_confirm);
		final Button dismissButton = dialog.findViewById(R.id.button_dialog_dismiss);
		final Button confirmButton = dialog.findViewById(R.id.button_dialog_confirm);
		final TextView dialogTitle = dialog.findViewById(R.id.text_dialog_title);
		dialogTitle.setText(title);
		dismissButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		confirmButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				callback.onConfirm();
				dialog.dismiss();
			}
		});
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.show();
	}

	/**
	 * Same button wiring as showMessageDialog; the callback is called without a null check, so it
	 * must be non-null once confirm is pressed.
	 */
	public static void showConfirmDialog(Context context, String dialogTitle, String dialogMessage, ConfirmCallback callback) {
		Dialog dialog = new Dialog(context);
		dialog.setContentView(R.layout.dialog_confirm);
		final Button dismissButton = dialog.findViewById(R.id.button_dialog_dismiss);
		final Button confirmButton = dialog.findViewById(R.id.button_dialog_confirm);
		final TextView dialogTitleView = dialog.findViewById(R.id.text_dialog_title);
		final TextView textMessage = dialog.findViewById(R.id.text_dialog_message);
		dismissButton.setText(R.string.dialog_button_cancel);
		confirmButton.setText(R.string.dialog_button_ok);
		textMessage.setText(dialogMessage);
		dialogTitleView.setText(dialogTitle);
		dismissButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		confirmButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				callback.onConfirm();
				dialog.dismiss();
			}
		});
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.show();
	}
}
