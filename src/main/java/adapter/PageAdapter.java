/*
 * Builds each banner page as a full-size, center-cropped ImageView and loads its picture through
 * Glide with rounded corners. Every page uses the corner radius given to the constructor.
 */
package adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zhpan.bannerview.BaseBannerAdapter;

import java.util.Map;

/** Banner pages: each item's "image" url (or the item itself when it is a string) with rounded corners. */
public class PageAdapter extends BaseBannerAdapter<Object> {
    private final int roundingRadius;

    public PageAdapter(int roundingRadius) {
        this.roundingRadius = roundingRadius;
    }

    @Override
    public View createPage(ViewGroup parent, Object data, int position) {
        ImageView image = new ImageView(parent.getContext());
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A Map item supplies its "image" entry and any other item is used directly.
        // String.valueOf turns a missing entry or a null item into the text "null", which is then
        // what Glide is asked to load.
        Object url = data instanceof Map ? ((Map<?, ?>) data).get("image") : data;
        // RoundedCorners takes the radius in pixels.
        Glide.with(image).load(String.valueOf(url)).apply(RequestOptions.bitmapTransform(new RoundedCorners(roundingRadius))).into(image);
        return image;
    }
}
