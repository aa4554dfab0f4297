/*
 * Plain Dialog subclass that adds nothing beyond the context constructor.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;

public class CommonDialog extends Dialog {
    public CommonDialog(Context context) {
        super(context);
    }
}
