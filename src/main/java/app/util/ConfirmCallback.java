package app.util;

/**
 * Called when the user confirms a DialogHelper dialog.
 */
public interface ConfirmCallback {
    void onConfirm();
}
