/*
 * Sets the window gravity in the constructor; size and animation stay at their defaults.
 */
package popup;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

/**
 * 从底部弹出的对话框
 */
public class PopupDialog extends Dialog {
    public PopupDialog(Context context) {
        super(context);
        getWindow().setGravity(Gravity.BOTTOM);
    }
}
