// Stand-in for the AndroidScratchCard library view, which no registry here serves: a grey cover that the finger wipes away.
package in.myinnos.androidscratchcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ScratchCard extends View {
    private static final int COVER_COLOR = 0xFF9E9E9E;
    private static final int GRID = 10;
    private static final int DONE_PERCENT = 70;

    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean[] scratched = new boolean[GRID * GRID];
    private final float radius;
    private Bitmap cover;
    private Canvas coverCanvas;
    private OnScratchListener listener;
    private int scratchedCount;
    private boolean started;
    private boolean done;

    public interface OnScratchListener {
        void onScratchStart();

        void onScratchMove(int percent, Bitmap cover);

        void onScratchDone();
    }

    public ScratchCard(Context context) {
        this(context, null);
    }

    public ScratchCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 20 * getResources().getDisplayMetrics().density;
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setOnScratchListener(OnScratchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap old = cover;
        cover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        coverCanvas = new Canvas(cover);
        if (old == null) {
            cover.eraseColor(COVER_COLOR);
        } else {
            // Keeps what was already scratched, stretched to the new size.
            coverCanvas.drawBitmap(old, null, new Rect(0, 0, w, h), null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cover != null) {
            canvas.drawBitmap(cover, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (!started) {
            started = true;
            if (listener != null) {
                listener.onScratchStart();
            }
        }
        for (int i = 0; i < event.getHistorySize(); i++) {
            scratchAt(event.getHistoricalX(i), event.getHistoricalY(i));
        }
        scratchAt(event.getX(), event.getY());
        invalidate();

        int percent = scratchedCount * 100 / (GRID * GRID);
        if (listener != null) {
            listener.onScratchMove(percent, cover);
        }
        if (!done && percent >= DONE_PERCENT) {
            done = true;
            if (listener != null) {
                listener.onScratchDone();
            }
        }
        return true;
    }

    private void scratchAt(float x, float y) {
        if (coverCanvas != null) {
            coverCanvas.drawCircle(x, y, radius, clearPaint);
        }
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        // A cell counts as scratched once the touch circle covers its centre.
        for (int row = 0; row < GRID; row++) {
            for (int col = 0; col < GRID; col++) {
                int cell = row * GRID + col;
                if (scratched[cell]) {
                    continue;
                }
                float dx = (col + 0.5f) * w / GRID - x;
                float dy = (row + 0.5f) * h / GRID - y;
                if (dx * dx + dy * dy <= radius * radius) {
                    scratched[cell] = true;
                    scratchedCount++;
                }
            }
        }
    }
}
