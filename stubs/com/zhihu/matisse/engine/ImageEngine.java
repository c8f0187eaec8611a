// Stand-in for the Matisse image picker: the engine that would draw its thumbnails (the system picker draws its own).
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
