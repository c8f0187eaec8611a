// Stand-in for libpag: a layer of a PAG animation; keeps the matrix it is given (nothing is rendered).
package org.libpag;

import android.graphics.Matrix;

public class PAGLayer {
    private final Matrix matrix = new Matrix();

    public void setMatrix(Matrix matrix) {
        this.matrix.set(matrix);
    }

    public Matrix getMatrix() {
        return new Matrix(matrix);
    }
}
