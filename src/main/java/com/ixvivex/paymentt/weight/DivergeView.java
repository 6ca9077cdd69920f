/*
 * Animates images that float from the bottom center toward a set end point. Each image follows its
 * own quadratic Bézier curve and fades out over three seconds. startDiverges records an entry with
 * a start time and a random control point. onDraw computes each entry's position from elapsed
 * time, drops finished entries, and keeps requesting frames while any remain. The provider turns
 * each entry's object into a bitmap at draw time, and both the provider and the end point must be
 * set before starting.
 */
package com.ixvivex.paymentt.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * 点赞飘散动画：每次startDiverges从底部中间飘出一张图片，沿随机弯曲的路线飞向终点并渐隐。
 * 图片由DivergeViewProvider按传入的对象提供。
 */
public class DivergeView extends View {
    /**
     * The lifetime of every image in milliseconds; t = elapsed / DURATION runs from 0 to 1.
     */
    private static final long DURATION = 3000;

    /**
     * Active entries: startDiverges adds them, and onDraw removes each one once its t reaches 1.
     * The list has no size cap.
     */
    private final List<DivergeInfo> mDivergeInfos = new ArrayList<>();
    private final Random mRandom = new Random();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DivergeViewProvider mDivergeViewProvider;
    private PointF mEndPoint;

    public DivergeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEndPoint(PointF endPoint) {
        mEndPoint = endPoint;
    }

    public void setDivergeViewProvider(DivergeViewProvider divergeViewProvider) {
        mDivergeViewProvider = divergeViewProvider;
    }

    /**
     * 飘出一张图片，obj交给DivergeViewProvider取图。
     */
    public void startDiverges(Object obj) {
        // 终点和图片提供者在布局完成后才设置，之前不飘
        if (mDivergeViewProvider == null) {
            return;
        }
        DivergeInfo info = new DivergeInfo();
        info.type = obj;
        // The animation clock is the same one onDraw reads, so t starts at 0 for this entry.
        info.startTime = AnimationUtils.currentAnimationTimeMillis();
        // The control point's x can be anywhere across the width, and its y falls between 30% and
        // 70% of the height. With a height of 1000, y is 300 to 700, which bends each path
        // differently.
        info.control = new PointF(mRandom.nextFloat() * getWidth(), getHeight() * (0.3f + mRandom.nextFloat() * 0.4f));
        mDivergeInfos.add(info);
        // This starts the frame loop, which onDraw keeps alive while entries remain.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = AnimationUtils.currentAnimationTimeMillis();
        Iterator<DivergeInfo> iterator = mDivergeInfos.iterator();
        while (iterator.hasNext()) {
            DivergeInfo info = iterator.next();
            // For example, 1500 ms elapsed gives t = 0.5.
            float t = (now - info.startTime) / (float) DURATION;
            if (t >= 1) {
                iterator.remove();
                continue;
            }
            // The bitmap is fetched every frame. A null bitmap skips drawing, but the entry keeps
            // aging and is removed on time.
            Bitmap bitmap = mDivergeViewProvider.getBitmap(info.type);
            if (bitmap == null) {
                continue;
            }
            // 二阶贝塞尔曲线：底部中间 -> 随机控制点 -> 终点
            float u = 1 - t;
            // B(t) = u²·P0 + 2ut·P1 + t²·P2, with P0 at the horizontal center. At t = 0.5, x =
            // 0.25·(width/2) + 0.5·control.x + 0.25·end.x.
            float x = u * u * getWidth() / 2f + 2 * u * t * info.control.x + t * t * mEndPoint.x;
            // The start y is height minus bitmap height, so the image begins fully visible at the
            // bottom edge. y is the bitmap's top edge.
            float y = u * u * (getHeight() - bitmap.getHeight()) + 2 * u * t * info.control.y + t * t * mEndPoint.y;
            // Alpha falls linearly from 255 to 0; at t = 0.5 it is 127.
            mPaint.setAlpha((int) (255 * u));
            // x is shifted by half the bitmap width so the image is centered on the curve.
            canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2f, y, mPaint);
        }
        if (!mDivergeInfos.isEmpty()) {
            // The next frame is scheduled only while entries remain, so the view stops redrawing
            // once empty.
            postInvalidateOnAnimation();
        }
    }

    /**
     * Per-image state: the provider key, the start time on the animation clock, and the random
     * Bézier control point.
     */
    private static class DivergeInfo {
        Object type;
        long startTime;
        PointF control;
    }

    /**
     * Called on every frame for every live entry with the object given to startDiverges.
     */
    public interface DivergeViewProvider {
        Bitmap getBitmap(Object obj);
    }
}
