/*
 * Sets a download's title on a TextView. When the record has extra info, the bean's show tag is
 * put before the file name and tinted with the app's main color; otherwise only the file name is
 * shown.
 */
package download;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.dranevia.R;
import com.dranevia.bean.DownloadExtraInfoBean;

import model.DownloadRecord;

import androidx.core.content.ContextCompat;

import app.common.JsonHelper;
import util.SpanHelper;

public class DownloadTitleStyler {
    public static void applyTag(TextView textView, DownloadRecord task) {
        ForegroundColorSpan span = SpanHelper
                .foregroundColorSpan(ContextCompat
                        .getColor(textView.getContext(), R.color.common_main_color));
        String extraInfo = task.getExtraInfo();
        // With no extra info there is no tag, so the span built above goes unused.
        if (TextUtils.isEmpty(extraInfo)) {
            textView.setText(task.getFileName());
        } else {
            DownloadExtraInfoBean extraInfoBean = JsonHelper.getInstance()
                    .fromJson(extraInfo, DownloadExtraInfoBean.class);
            SpannableString spannableString = new SpannableString(extraInfoBean.getShowTag()+ task.getFileName());
            // The span covers only the tag prefix. With tag "[HD]" and name "a.mp4", the text is
            // "[HD]a.mp4" and characters 0 to 4 are colored.
            spannableString.setSpan(span, 0, extraInfoBean.getShowTag().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        }

    }
}
