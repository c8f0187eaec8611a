/*
 * Keeps one composite ViewPager2 page transformer into which a margin transformer and a scale
 * transformer are swapped, both built from a shared BannerConfig. The config is created in the
 * constructor and handed to AttributeParser, so parsing XML attributes through initAttributes
 * fills the same object the apply methods later read. Each apply method first removes the
 * transformer it added last, then builds and adds a fresh one, so the composite holds at most one
 * of each kind added through this class.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.bannerview.transform.OverlapPageTransformer;
import com.zhpan.bannerview.transform.ScaleInTransformer;

public class BannerTransformerManager {
    public final AttributeParser attrParser;
    public final CompositePageTransformer compositeTransformer;
    public BannerConfig config;
    public MarginPageTransformer marginTransformer;
    public ViewPager2.PageTransformer scaleTransformer;

    public BannerTransformerManager() {
        config = new BannerConfig();
        attrParser = new AttributeParser(config);
        compositeTransformer = new CompositePageTransformer();
    }

    public void applyMarginTransformer() {
        removeMarginTransformer();
        // The page margin is read from the config at call time, so calling this again after the
        // config changes replaces the old margin with the new value.
        marginTransformer = new MarginPageTransformer(config.getPageMargin());
        compositeTransformer.addTransformer(marginTransformer);
    }

    public BannerConfig getConfig() {
        if (config == null) {
            config = new BannerConfig();
        }
        return config;
    }

    public CompositePageTransformer getCompositeTransformer() {
        return compositeTransformer;
    }

    /**
     * Initialize properties
     *
     * @param context Context context
     * @param attrs   Attribute set
     */
    public void initAttributes(Context context, AttributeSet attrs) {
        attrParser.parse(context, attrs);
    }

    public void removeScaleTransformer() {
        if (scaleTransformer != null) {
            compositeTransformer.removeTransformer(scaleTransformer);
        }
    }

    public void removeMarginTransformer() {
        if (marginTransformer != null) {
            compositeTransformer.removeTransformer(marginTransformer);
        }
    }

    public void applyScaleTransformer(boolean isPageScale, float pageScale) {
        removeScaleTransformer();
        // On Lollipop and later with scaling on, pages overlap by the config's overlap distance
        // and shrink to pageScale; otherwise, including whenever isPageScale is false, pageScale
        // goes to a ScaleInTransformer.
        if (isPageScale && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scaleTransformer = new OverlapPageTransformer(
                    config.getOverlapDistance(),
                    pageScale,
                    0f,
                    1.0f,
                    0f
            );
        } else {
            scaleTransformer = new ScaleInTransformer(pageScale);
        }
        compositeTransformer.addTransformer(scaleTransformer);
    }
}
