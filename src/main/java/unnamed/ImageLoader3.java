/*
 * Declares loading a Uri into an ImageView, as a full image or a thumbnail, each bounded by
 * maxSide and taking either an int radius or a placeholder Drawable.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageLoader3 {
  void loadImage(Context context, int maxSide, int radius, final ImageView imageView, Uri data);
  void loadThumbnail(Context context, int maxSide, int radius, final ImageView imageView, Uri data);
  void loadImageWithPlaceholder(Context context, int maxSide, Drawable drawable, final ImageView imageView, Uri data);
  void loadThumbnailWithPlaceholder(Context context, int maxSide, Drawable drawable, final ImageView imageView, Uri data);

}
