package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.zhihu.matisse.engine.ImageEngine

/**
 * The picker's image engine on the Glide 4 API (Matisse's own GlideEngine is written for Glide 3):
 * square centre-cropped thumbnails with the picker's placeholder, and full images fitted into the
 * size asked; GIFs are shown animated.
 */
class GlideEngine : ImageEngine {

    fun loadThumbnail(context: Context, resize: Int, placeholder: Drawable?, imageView: ImageView, uri: Uri) {
        Glide.with(context)
            .asBitmap()
            .load(uri)
            .apply(RequestOptions().override(resize, resize).placeholder(placeholder).centerCrop())
            .into(imageView)
    }

    fun loadGifThumbnail(context: Context, resize: Int, placeholder: Drawable?, imageView: ImageView, uri: Uri) {
        // The thumbnail of a GIF is its first frame.
        loadThumbnail(context, resize, placeholder, imageView, uri)
    }

    fun loadImage(context: Context, resizeX: Int, resizeY: Int, imageView: ImageView, uri: Uri) {
        Glide.with(context)
            .load(uri)
            .apply(RequestOptions().override(resizeX, resizeY).priority(Priority.HIGH).fitCenter())
            .into(imageView)
    }

    fun loadGifImage(context: Context, resizeX: Int, resizeY: Int, imageView: ImageView, uri: Uri) {
        Glide.with(context)
            .asGif()
            .load(uri)
            .apply(RequestOptions().override(resizeX, resizeY).priority(Priority.HIGH).fitCenter())
            .into(imageView)
    }

    fun supportAnimatedGif(): Boolean = true
}
