/*
 * Untitled loading dialog that cannot be cancelled and whose message can be changed.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.dranevia.R;

public class LoadingDialog extends Dialog {
    private final TextView message;

    public LoadingDialog(Context context) {
        super(context);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.public_dialog_loading);
        // Back presses and outside taps do not close it, so callers must call dismiss.
        setCancelable(false);
        message = findViewById(R.id.tv_loading_message);
    }

    public void setMessage(String text) {
        message.setText(text);
    }
}
