// Stand-in for AlphaTabs 1.0.8's AlphaTabView: a tab's label that can carry a number badge.
package com.yinglan.alphatabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlphaTabView extends TextView {

    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBadgeNumber;

    public AlphaTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showNumber(int badgeNum) {
        mBadgeNumber = badgeNum;
        invalidate();
    }

    public void removeShow() {
        mBadgeNumber = 0;
        invalidate();
    }

    public int getBadgeNumber() {
        return mBadgeNumber;
    }

    /** A red dot with the number, above and to the right of the label. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBadgeNumber > 0) {
            float r = getTextSize() * 0.6f;
            float x = getWidth() / 2f + getTextSize() * 1.4f;
            float y = r + 2;
            mBadgePaint.setColor(Color.RED);
            canvas.drawCircle(x, y, r, mBadgePaint);
            mBadgePaint.setColor(Color.WHITE);
            mBadgePaint.setTextSize(r * 1.2f);
            mBadgePaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mBadgeNumber > 99 ? "99+" : String.valueOf(mBadgeNumber), x, y + r * 0.4f, mBadgePaint);
        }
    }
}
