/*
 * Extends RenderContent with a method taking a RectF, a Matrix and a flag, and a Canvas drawing
 * method taking a Matrix and an integer alpha.
 */
package wang.anstar.studio.libs;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public interface ShapeRenderer extends RenderContent {
    void applyRectTransform(RectF rectF, Matrix matrix, boolean applyParents);

    void drawWithMatrix(Canvas canvas, Matrix matrix, int alpha);
}
