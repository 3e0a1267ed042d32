/*
 * Draws the text it covers shifted by the public offsetX and offsetY, which callers may change
 * between draws.
 */
package app.animation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public class OffsetSpan extends ReplacementSpan {

  public float offsetX = 0;
  public float offsetY = 0;

  @Override
  public void draw(Canvas canvas, CharSequence text, int start, int end,
                   float x, int top, int y, int bottom, Paint paint) {
    canvas.drawText(text, start, end, x + offsetX, y + offsetY, paint);
  }

  @Override
  public int getSize(Paint paint, CharSequence text, int start, int end,
                     Paint.FontMetricsInt fm) {
    // Width is the unshifted text width, so the offsets never change line layout.
    return (int) paint.measureText(text, start, end);
  }
}
