// Stand-in for libpag: a PAG file. Load answers a file only when the path or asset can be read, but nothing in
// it is parsed: it has no image or text slots and a size of 0x0.
package org.libpag;

import android.content.res.AssetManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PAGFile extends PAGComposition {
    private final String path;
    private final List<PAGImage> images = new ArrayList<>();
    private final List<PAGText> texts = new ArrayList<>();

    private PAGFile(String path) {
        super(0, 0);
        this.path = path;
    }

    /** The file at path, or null when there is none to read. */
    public static PAGFile Load(String path) {
        if (path == null) return null;
        File file = new File(path);
        return file.isFile() && file.canRead() ? new PAGFile(path) : null;
    }

    /** The asset of that name, or null when the assets have none. */
    public static PAGFile Load(AssetManager manager, String fileName) {
        if (manager == null || fileName == null) return null;
        try (InputStream in = manager.open(fileName)) {
            return new PAGFile("assets://" + fileName);
        } catch (IOException e) {
            return null;
        }
    }

    public String path() {
        return path;
    }

    public int numImages() {
        return images.size();
    }

    public int numTexts() {
        return texts.size();
    }

    public void replaceImage(int editableIndex, PAGImage image) {
        if (editableIndex >= 0 && editableIndex < images.size()) images.set(editableIndex, image);
    }

    /** The text of that slot, null outside the file's slots. */
    public PAGText getTextData(int editableIndex) {
        return editableIndex >= 0 && editableIndex < texts.size() ? texts.get(editableIndex) : null;
    }

    public void replaceText(int editableIndex, PAGText text) {
        if (editableIndex >= 0 && editableIndex < texts.size()) texts.set(editableIndex, text);
    }
}
