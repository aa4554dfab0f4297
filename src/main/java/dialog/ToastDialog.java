package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 提示框：标题、内容和一个关闭它的按钮
 */
public class ToastDialog extends AlertDialog {
    public ToastDialog(Context context) {
        super(context);
    }

    /**
     * These overloads take a String and return this dialog, so calls can be chained before show.
     */
    public ToastDialog setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    public ToastDialog setMessage(String message) {
        super.setMessage(message);
        return this;
    }

    public ToastDialog setPositiveButton(int textId) {
        // A null listener still closes the dialog, because AlertDialog dismisses itself after any
        // of its buttons is clicked; textId is a string resource id.
        setButton(BUTTON_POSITIVE, getContext().getString(textId), (DialogInterface.OnClickListener) null);
        return this;
    }
}
