// Stand-in for libpag: a composition of layers with a size; holds the layers added to it.
package org.libpag;

import java.util.ArrayList;
import java.util.List;

/**
 * Only lists its layers at a fixed size; unlike libpag, nothing is composed or drawn.
 */
public class PAGComposition extends PAGLayer {
    private final int width;
    private final int height;
    private final List<PAGLayer> layers = new ArrayList<>();

    protected PAGComposition(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static PAGComposition Make(int width, int height) {
        return new PAGComposition(width, height);
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    public void addLayer(PAGLayer layer) {
        if (layer != null && layer != this) layers.add(layer);
    }

    public void removeAllLayers() {
        layers.clear();
    }

    public int numChildren() {
        return layers.size();
    }
}
