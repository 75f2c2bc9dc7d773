/*
 * A circular camera-style mask view. The constructor reads styled attributes and builds the
 * paints, and onSizeChanged fits a square area inside the view and derives the radii, text
 * position and ring gradients from it. onDraw then fills a disc and erases a round hole with a
 * CLEAR-mode paint. Over that it draws optional gradient arcs, a ring of tick marks whose colours
 * depend on the current animation type, a tip on an arc background with an optional arrow, and a
 * sub text. The view is its own Runnable: startAnim sets animType and the starting counters and
 * posts run, and run advances greedLineCount, dynamicsSweepAngle or innerRadius, invalidates and
 * posts itself again. stopAnim, also called on detach, removes pending posts and resets that
 * shared state.
 */
package cn.lansatec.libproject.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import cn.lansatec.libproject.R;

public class RoundMaskView extends View implements Runnable {

    /**
     * Animation types read by startAnim, run and onDraw; resetAnimType and stopAnim use -1, which
     * matches none of them, to mean no animation.
     */
    public static final int ANIM_TYPE_START_PREVIEW = 0;
    public static final int ANIM_TYPE_NEXT_ACTION = 1;
    public static final int ANIM_TYPE_WAIT = 2;
    public static final int ANIM_TYPE_PROGRESS_ACTION = 4;

    public Paint roundPaint;
    public RectF textArcRect;
    public Paint linePaint;

    /**
     * Drawn with PorterDuff CLEAR, so any shape painted with it erases the layer's pixels instead
     * of colouring them.
     */
    public Paint maskPaint;

    public boolean showOuterCircle;
    public boolean showInnerCircle;

    /**
     * Square drawing area centred in the view, set in onSizeChanged; its side is 2 * outerRadius.
     */
    public Rect bounds;


    public int outerRadius;
    public int tickMarksCount;
    public int tickMarksLength;
    public int tickMarksWidth;
    public int tickMarksColor;
    public int tickMarksColor2;

    /**
     * Degrees between neighbouring ticks; with the default 40 ticks this is 9 degrees.
     */
    public float tickAngle;
    public int tickDelay; // 每个刻度动画的时延
    /**
     * In the fill and progress modes this is how many ticks from the top are highlighted; in the
     * wait mode it is where the highlighted window of ticks starts.
     */
    public int greedLineCount = 0; // 计数，标记当前遍历到第几个刻度

    public boolean showMasked = false;
    /**
     * Radius of the erased hole; the preview animation grows it from 0 to outerRadius.
     */
    public float innerRadius;
    /**
     * One-shot flag consumed by the next onSizeChanged, which then sets innerRadius to the arc
     * radius.
     */
    public boolean needResetInnerRadius = false;

    public Paint maskRingPaint;// 画遮罩圆

    public int animType; // 动画类型
    /**
     * Volatile because run checks it on each posted step while stopAnim and startAnim change it.
     */
    public volatile boolean running; // 动画运行标记
    
    public CwPreviewAnimCallback previewAnimCallback;

    // 动画
    public AnimatorSet startAnimSet;
    /**
     * Both animator sets are built lazily on first use and then reused on later starts.
     */
    public AnimatorSet rotateAnimSet;

    /**
     * Only read in onSizeChanged, so a new ratio moves the text at the next size change, not right
     * away.
     */
    public float textVerticalRatio = 0.5f; // 文字竖向位置大致在中心点上方总长度的多少比例处
    
    public int progressTotal;
    public int progressInterval;
    public int progressValue;

    /**
     * Does not invalidate; textY is recalculated only in onSizeChanged.
     */
    public void setTextVerticalRatio(float ratio) {
        this.textVerticalRatio = ratio;
    }

    public RoundMaskView(Context context) {
        this(context, null);
    }

    public RoundMaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads every attribute before creating the paints, because the paints take their widths and
     * colours from these fields.
     */
    public RoundMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray attributes = getContext().obtainStyledAttributes(attrs,
                R.styleable.NewLiveMaskView);

        showOuterCircle = attributes.getBoolean(R.styleable.NewLiveMaskView_cwShowOuterCircle, true);
        showInnerCircle = attributes.getBoolean(R.styleable.NewLiveMaskView_cwShowInnerCircle, true);
        int roundColor = attributes.getInteger(R.styleable.NewLiveMaskView_cwCircleColor,
                getResources().getColor(R.color.cw_black));

// ======================== start 刻度线相关属性
        showTickMarks = attributes.getBoolean(R.styleable.NewLiveMaskView_cwShowTickMarks, true);
        // 刻度线数量
        tickMarksCount = attributes.getInteger(R.styleable.NewLiveMaskView_cwTickMarksCount, 40);
        // Length in pixels; ticks are drawn half this long, and the text arc and the masked ring
        // are inset by the full length.
        tickMarksLength = attributes.getInteger(R.styleable.NewLiveMaskView_cwTickMarksLength, 40);
        tickMarksWidth = attributes.getInteger(R.styleable.NewLiveMaskView_cwTickMarksWidth, 6);
        // 刻度线默认颜色，蒙版外颜色 grey
        tickMarksColor = attributes.getInteger(R.styleable.NewLiveMaskView_cwTickMarksColor,
                getResources().getColor(R.color.cw_grey_A0A0A0));
        // 动态绘制刻度颜色
        tickMarksColor2 = attributes.getInteger(R.styleable.NewLiveMaskView_cwTickMarksColor2,
                getResources().getColor(R.color.cw_green_44d7b6));
        // 刻度线角度
        tickAngle = 360.0f / tickMarksCount;
        // The tick count must be positive: a count of 0 makes this integer division throw
        // ArithmeticException. With 40 ticks the step is 25 ms, so filling all ticks takes about
        // one second.
        tickDelay = 1000 / tickMarksCount;
// ======================== end 刻度线相关属性


// ========================= start 文字属性
        showText = attributes.getBoolean(R.styleable.NewLiveMaskView_cwShowText, true);
        textColor = attributes.getInteger(R.styleable.NewLiveMaskView_cwTextColor, getResources().getColor(R.color.cw_white));
        // The default is the field initialiser 16, which has already run when this line executes
        // because field initialisers run right after the superclass constructor.
        textSize = attributes.getInteger(R.styleable.NewLiveMaskView_cwTextSize, textSize);
        textBackground = attributes.getInteger(R.styleable.NewLiveMaskView_cwTextBackground,
                getResources().getColor(R.color.cw_red_70f44e58));
        // drawArc takes the end value as a sweep, so the defaults start at -30 degrees and sweep
        // -120 counter-clockwise to -150, an arc over the top of the circle.
        textStartAngle = attributes.getInteger(R.styleable.NewLiveMaskView_cwTextStartAngle, -30);
        textEndAngle = attributes.getInteger(R.styleable.NewLiveMaskView_cwTextEndAngle, -120);
// ======================== end 文字属性

// ======================== start 静态背景圈属性
        showStaticRing = attributes.getBoolean(R.styleable.NewLiveMaskView_cwShowStaticRing, false);
        staticRingStartColor = attributes.getColor(R.styleable.NewLiveMaskView_cwStaticRingStartColor, Color.parseColor("#eeeeee"));
        staticRingEndColor = attributes.getColor(R.styleable.NewLiveMaskView_cwStaticRingEndColor, Color.parseColor("#eeeeee"));
// ======================== end 静态背景圈属性

// ======================== start 动态背景圈属性
        showDynamicsRing = attributes.getBoolean(R.styleable.NewLiveMaskView_cwShowDynamicsRing, false);
        dynamicsRingStartColor = attributes.getColor(R.styleable.NewLiveMaskView_cwDynamicsRingStartColor, Color.parseColor("#5C78EB"));
        dynamicsRingEndColor = attributes.getColor(R.styleable.NewLiveMaskView_cwDynamicsRingEndColor, Color.parseColor("#54B8F4"));
        // Stroke width shared by the static and dynamic rings.
        ringWidth = attributes.getInteger(R.styleable.NewLiveMaskView_cwRingWidth, 10);
        ringStartAngle = attributes.getInteger(R.styleable.NewLiveMaskView_cwRingStartAngle, 0);
        ringEndAngle = attributes.getInteger(R.styleable.NewLiveMaskView_cwRingEndAngle, 360);
        // Inset in pixels from the bounds to the ring rectangle.
        ringOffset = attributes.getInteger(R.styleable.NewLiveMaskView_cwRingOffset, 30);
// ======================== end 动态背景圈属性

        attributes.recycle();

        bounds = new Rect();

        // 使用软件图层绘制
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // 遮罩
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLEAR ignores the paint colour; only the covered area matters.
        PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        maskPaint.setXfermode(mode);
        maskPaint.setAntiAlias(true);

        // 外圈
        roundPaint = new Paint();
        roundPaint.setAntiAlias(true);
        roundPaint.setStrokeWidth(4);
        roundPaint.setColor(roundColor);
        // FILL makes the outer circle a solid disc rather than a ring.
        roundPaint.setStyle(Paint.Style.FILL);

        // 刻度线
        linePaint = new Paint();
        linePaint.setStrokeWidth(tickMarksWidth);
        linePaint.setAntiAlias(true);
        linePaint.setColor(tickMarksColor);

        // 字
        textArcRect = new RectF();
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(5);
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Text size comes in sp and is converted to pixels with the scaled density.
        textPaint.setTextSize(spToPx(textSize));

        subTextPaint = new Paint();
        subTextPaint.setAntiAlias(true);
        subTextPaint.setStrokeWidth(4);
        subTextPaint.setColor(textColor);
        subTextPaint.setStyle(Paint.Style.FILL);
        subTextPaint.setTextAlign(Paint.Align.CENTER);

        textBgPaint = new Paint();
        textBgPaint.setAntiAlias(true);
        textBgPaint.setStrokeWidth(4);
        textBgPaint.setColor(textBackground);
        textBgPaint.setStyle(Paint.Style.FILL);

        // 圆环
        ringRect = new RectF();
        staticRingPaint = new Paint();
        staticRingPaint.setAntiAlias(true);
        staticRingPaint.setStrokeWidth(ringWidth);
        // STROKE style makes drawArc paint only the ring outline at ringWidth.
        staticRingPaint.setStyle(Paint.Style.STROKE);

        dynamicsRingPaint = new Paint();
        dynamicsRingPaint.setAntiAlias(true);
        dynamicsRingPaint.setStrokeWidth(ringWidth);
        dynamicsRingPaint.setStyle(Paint.Style.STROKE);

        // 转圈遮罩
        maskRingPaint = new Paint();
        maskRingPaint.setAntiAlias(true);
        maskRingPaint.setStrokeWidth(4);
        maskRingPaint.setColor(textBackground);
        // Shares the tip background colour, so the masked inner disc matches the arc behind the
        // text.
        maskRingPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Changes the shared linePaint without invalidating; onDraw calls it once per tick, just
     * before drawing that tick.
     */
    public void setLineColor(int color) {
        linePaint.setColor(color);
    }

    public void setRoundColor(int color) {
        roundPaint.setColor(color);
        // Keeps the mask paint's colour the same as the outer circle's; invalidate repaints with
        // both.
        maskPaint.setColor(color);// 遮罩色与外圈色一致
        invalidate();
    }

    public void setOuterRadius(int outerRadius) {
        this.outerRadius = outerRadius;
        invalidate();
    }

    public void setInnerRadius(int innerRadius) {
        this.innerRadius = innerRadius;
        invalidate();
    }

    public boolean showTickMarks;
    public int textColor;
    public int textBackground;
    public Paint textPaint;
    public Paint textBgPaint;
    public int textY;
    public int textCenterX;
    public int subTextX;
    public int subTextY;
    public int textStartAngle;
    public int textEndAngle;
    public Paint subTextPaint;

    public boolean showStaticRing;
    public int staticRingStartColor;
    public int staticRingEndColor;

    public boolean showDynamicsRing;
    public int dynamicsRingStartColor;
    public int dynamicsRingEndColor;
    public int ringWidth;
    /**
     * Current sweep of the dynamic ring; the fill animation raises it by 10 degrees per step, up
     * to ringEndAngle.
     */
    public int dynamicsSweepAngle;
    public int ringStartAngle;
    public Paint staticRingPaint;
    public Paint dynamicsRingPaint;
    public RectF ringRect;
    public int ringEndAngle;
    public int ringOffset;

    public boolean arrowLeft = false;
    public boolean arrowRight = false;
    /**
     * Time of the last accepted tip change, used to drop changes that come within 500 ms of it.
     */
    public long lastTipsTime;
    public String subText = "";
    public int textSize = 16;
    public boolean showText = true;
    public String tipsMessage = "";
    /**
     * Volatile because the preview step clears it while other callers may set it again.
     */
    public volatile boolean canDrawText = true;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Translating by outerRadius and drawing at bounds.left/top puts the centre at the middle
        // of the square bounds.
        if (showOuterCircle) {
            canvas.save();
            canvas.translate(outerRadius, outerRadius);
            canvas.drawCircle(bounds.left, bounds.top, outerRadius, roundPaint);
            canvas.restore();
        }

        canvas.save();
        canvas.translate(outerRadius, outerRadius);
        // Erases the hole. With showInnerCircle false the whole outer disc is cleared at
        // outerRadius.
        canvas.drawCircle(bounds.left, bounds.top, showInnerCircle ? innerRadius : outerRadius, maskPaint);
        canvas.restore();

        if (showMasked) {
            canvas.save();
            canvas.translate(outerRadius, outerRadius);
            // Once innerRadius is more than 5 px past outerRadius, the masked disc uses the outer
            // edge. For example, outer 200 and tick length 40 give radius 160 for inner 210, but
            // 80 for inner 120.
            canvas.drawCircle(bounds.left, bounds.top, innerRadius - outerRadius > 5 ? outerRadius - tickMarksLength : innerRadius - tickMarksLength, maskRingPaint);
            canvas.restore();

        }

        // 静态背景圈
        if (showStaticRing) {
            // ringEndAngle is passed as the sweep, so the defaults 0 and 360 draw a full circle.
            canvas.drawArc(ringRect, ringStartAngle, ringEndAngle, false, staticRingPaint);
        }
        // 动态背景圈
        if (showDynamicsRing) {
            // Skips the draw until the fill animation has advanced the sweep past 0.
            if (dynamicsSweepAngle != 0) {
                canvas.drawArc(ringRect, ringStartAngle, dynamicsSweepAngle, false, dynamicsRingPaint);
            }
        }

        // 刻度线
        if (showTickMarks) {
            canvas.save();
            canvas.translate(bounds.centerX(), bounds.centerY());

            // After the move to the centre and a 180-degree turn, the local +y axis points up, so
            // tick 0 sits at the top and each later rotate(tickAngle) steps clockwise.
            canvas.rotate(180);
            int color;
            for (int i = 0; i < tickMarksCount; i++) {
                if (animType == ANIM_TYPE_NEXT_ACTION) {
                    // Ticks with index below greedLineCount take the highlight colour. For
                    // example, greedLineCount 10 of 40 highlights ticks 0 to 9.
                    if (i >= greedLineCount) {
                        color = tickMarksColor;
                    } else {
                        color = tickMarksColor2;
                    }
                } else if (animType == ANIM_TYPE_WAIT) {
                    // A window of 9 highlighted ticks starts at greedLineCount and wraps past the
                    // last tick. With 40 ticks and greedLineCount 35, ticks 35 to 39 and 0 to 3
                    // are highlighted; with greedLineCount 10 it is ticks 10 to 18.
                    if (greedLineCount + 9 >= tickMarksCount) {
                        if (i < greedLineCount && i >= greedLineCount + 9 - tickMarksCount) {
                            color = tickMarksColor;
                        } else {
                            color = tickMarksColor2;
                        }
                    } else {
                        if (i >= greedLineCount && i < greedLineCount + 9) {
                            color = tickMarksColor2;
                        } else {
                            color = tickMarksColor;
                        }
                    }
                } else if (animType == ANIM_TYPE_PROGRESS_ACTION) {
                    if (i >= greedLineCount) {
                        color = tickMarksColor;
                    } else {
                        color = tickMarksColor2;
                    }
                } else {
                    color = tickMarksColor;
                }
                // The colour is set on the shared paint for each tick, so every tick can differ in
                // one pass.
                setLineColor(color);
                float x, start, end;
                final Paint currentPaint;
                // While the preview hole is still growing, ticks follow its edge. Inner 100 with
                // length 40 draws from 140 in to 120; otherwise ticks hang from the outer edge, so
                // outer 200 draws from 200 to 180.
                if (running && animType == ANIM_TYPE_START_PREVIEW && innerRadius < outerRadius) {
                    x = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? bounds.top : bounds.left;
                    start = innerRadius + tickMarksLength;
                    end = innerRadius + tickMarksLength * 0.5f;
                    currentPaint = linePaint;
                } else {
                    x = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? bounds.top : bounds.left;
                    start = outerRadius;
                    end = outerRadius * 1f - tickMarksLength * 1f * 0.5f;
                    currentPaint = linePaint;
                }
                canvas.drawLine(x, start, x, end, currentPaint);
                // The rotations add up: after all the ticks, the canvas has turned tickAngle *
                // tickMarksCount degrees past the start, and restore undoes this.
                canvas.rotate(tickAngle);
            }

            canvas.restore();
        }
        // 文字
        if (showText && canDrawText) {
            // The arc background and any arrow are drawn only when there is tip text.
            if (!TextUtils.isEmpty(tipsMessage)) {
                canvas.save();
                canvas.drawArc(textArcRect, textStartAngle, textEndAngle, false, textBgPaint);
                canvas.drawText(tipsMessage, textCenterX, textY, textPaint);
                int offset = spToPx(7);
                // The arrow sits 7 sp above the text baseline.
                int y = textY - offset;
                if (arrowLeft) {
                    // Points left, from a fifth of the arc width left of centre to 30% left of it.
                    // For example, width 400 and centre 200 go from 120 to 80.
                    drawArrow(canvas, textColor, spToPx(10),
                            textArcRect.centerX() - textArcRect.width() * 1f / 5, y,
                            textArcRect.centerX() - textArcRect.width() * 0.30f, y);
                } else if (arrowRight) {
                    drawArrow(canvas, textColor, spToPx(10),
                            textArcRect.centerX() + textArcRect.width() * 1f / 5, y,
                            textArcRect.centerX() + textArcRect.width() * 0.30f, y);
                }
                canvas.restore();
            }
        }
        // The sub text is not gated by showText or canDrawText.
        if (!TextUtils.isEmpty(subText)) {
            canvas.save();
            canvas.drawText(subText, subTextX, subTextY, subTextPaint);
            canvas.restore();
        }

    }

    @Override
    public void run() {
        // A post that is already queued does nothing once stopAnim has cleared running.
        if (!running) {
            return;
        }
        switch (animType) {
            case ANIM_TYPE_NEXT_ACTION:
                // The fill ends only when both the tick count and the ring sweep have reached
                // their limits. With 40 ticks at 25 ms and 10 degrees a step, the ring reaches 360
                // after 36 steps and stays clamped until the ticks catch up. The next step then
                // resets both and stops posting.
                if (this.greedLineCount >= tickMarksCount && dynamicsSweepAngle >= ringEndAngle) {
                    removeCallbacks(getRunnable());
                    this.greedLineCount = 0;
                    dynamicsSweepAngle = 0;
                    setLineColor(tickMarksColor);
                    invalidate();
                } else {
                    this.greedLineCount++;
                    if (this.greedLineCount >= tickMarksCount) {
                        this.greedLineCount = tickMarksCount;
                    }
                    dynamicsSweepAngle += 10;
                    if (dynamicsSweepAngle >= ringEndAngle) {
                        dynamicsSweepAngle = ringEndAngle;
                    }
                    invalidate();
                    postDelayed(getRunnable(), tickDelay);
                }
                break;
            case ANIM_TYPE_WAIT:
                // Wraps the window start back to 0 once it passes the tick count, then advances it
                // one tick every 25 ms while running stays true.
                if (this.greedLineCount > tickMarksCount) {
                    this.greedLineCount = 0;
                }
                this.greedLineCount++;
                invalidate();
                postDelayed(getRunnable(), 25);
                break;
            case ANIM_TYPE_START_PREVIEW:
                // Text stays hidden after the preview until canDrawText is set true again.
                canDrawText = false;
                // The hole grows 5 px each frame with no delay, so outer 200 takes 40 steps from
                // 0. After that the start rotation is ended and the reusable rotate set, with its
                // end listener, starts.
                if (innerRadius >= outerRadius) {
                    removeCallbacks(getRunnable());
                    if (startAnimSet != null && startAnimSet.isRunning()) {
                        startAnimSet.end();
                    }
                    if (rotateAnimSet == null) {
                        rotateAnimSet = new AnimatorSet();
                        ObjectAnimator rotate = ObjectAnimator.ofFloat(this, "rotation", 0, 360).setDuration(1000);
                        rotateAnimSet.setInterpolator(new DecelerateInterpolator());
                        rotateAnimSet.play(rotate);
                        rotate.addListener(new AnimEndListener(RoundMaskView.this));
                    }
                    rotateAnimSet.start();
                } else {
                    innerRadius += 5;
                    invalidate();
                    post(getRunnable());
                }
                break;
            case ANIM_TYPE_PROGRESS_ACTION:
                if (progressTotal != 0) {
                    this.greedLineCount++;
                    // Sets the highlighted count from the progress ratio. Total 5, value 3 and 40
                    // ticks give 24. The case of total 2 and value 1 adds one tick, giving 21
                    // instead of 20.
                    this.greedLineCount = 2 == progressTotal && ANIM_TYPE_PROGRESS_ACTION == animType && 1 == progressValue ? 1 + tickMarksCount * progressValue / progressTotal : tickMarksCount * progressValue / progressTotal;
                    if (this.greedLineCount >= tickMarksCount) {
                        this.greedLineCount = tickMarksCount;
                    }
                    invalidate();
                    // Keeps posting at progressInterval while running, even when the value no
                    // longer changes; a total of 0 stops posting.
                    postDelayed(getRunnable(), progressInterval);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Returns this view, so removeCallbacks(getRunnable()) cancels every pending step of the
     * animation loop.
     */
    private Runnable getRunnable() {
        return this;
    }

    /**
     * Rounds to the nearest pixel. For example, 7 sp at scaled density 3 gives 21.5, which
     * truncates to 21.
     */
    public final int spToPx(float sp) {
        float fontScale = getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * fontScale + 0.5f);
    }

    /**
     * Draws the shaft, then two barbs. Each barb is the shaft direction turned by plus or minus
     * atan(0.75), scaled to upDistance and taken back from the tip. Which barb meets the tip 0.8
     * sp above or below depends on arrowLeft.
     */
    public void drawArrow(Canvas canvas, int color, float upDistance, float startX, float startY, float endX, float endY) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(spToPx(3));
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        float upDistance2 = upDistance;

        canvas.drawLine(startX, startY, endX, endY, paint);

        // 箭头顶点
        // 箭头两个点
        double slopy = Math.atan(0.75d);
        double par = upDistance2;
        double[] a = computeArrowOffset(endX - startX, endY - startY, slopy, par);
        double[] b = computeArrowOffset(endX - startX, endY - startY, -slopy, par);
        int x2 = Double.valueOf(endX - a[0]).intValue();
        int y2 = Double.valueOf(endY - a[1]).intValue();
        int x3 = Double.valueOf(endX - b[0]).intValue();
        int y3 = Double.valueOf(endY - b[1]).intValue();
        Path path = new Path();
        path.moveTo(endX, endY);
        path.lineTo(x2, y2);
        path.lineTo(x3, y3);
        path.close();

        int offset = spToPx(0.8f);
        if (arrowLeft) {
            canvas.drawLine(x2, y2, endX, endY - offset, paint);
            canvas.drawLine(x3, y3, endX, endY + offset, paint);
        } else {
            canvas.drawLine(x2, y2, endX, endY + offset, paint);
            canvas.drawLine(x3, y3, endX, endY - offset, paint);
        }
    }

    /**
     * Turns the vector (dx, dy) by slopy, then scales it to the given length. For dx -40, dy 0 and
     * length 30 this gives (-24, -18). If dx and dy are both 0, len is 0 and the results are NaN.
     */
    public final double[] computeArrowOffset(float dx, float dy, double slopy, double distance) {
        double cosy = Math.cos(slopy);
        double siny = Math.sin(slopy);
        double[] res = new double[2];
        double tmpX = dx * (cosy) - dy * (siny);
        double tmpY = dx * siny + dy * cosy;
        double len = Math.sqrt(tmpX * tmpX + tmpY * tmpY);
        res[0] = tmpX / len * distance;
        res[1] = tmpY / len * distance;
        return res;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animation so no posted step keeps running after the view leaves the window.
        stopAnim();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.v("TAG", "robin onSizeChanged");
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        int left = 0;
        int top = 20;
        int right = measuredWidth;
        int bottom = measuredHeight;

        if (measuredHeight >= measuredWidth) {//去除多余部分
            outerRadius = measuredWidth / 2;
            top = (measuredHeight - measuredWidth) / 2;
            bottom = measuredHeight - top;
        } else {
            outerRadius = (measuredHeight - top * 2) / 2;
            int sideOffset = (measuredWidth - measuredHeight) / 2;
            right = measuredWidth - sideOffset - top;
            bottom = measuredHeight - top;
            left = sideOffset + top;
        }
        bounds.set(left, top, right, bottom);

        // The text arc lies inside the tick ring.
        textArcRect.set(bounds.left + tickMarksLength, bounds.top + tickMarksLength, bounds.right - tickMarksLength, bounds.bottom - tickMarksLength);
        int arcRadius = outerRadius - tickMarksLength / 2;

        textCenterX = bounds.centerX();
        // Example: centreY 960, arcRadius 520 and ratio 0.5 put the baseline at 960 - 260 - 8 sp.
        textY = bounds.centerY() - (int) (arcRadius * textVerticalRatio) - spToPx(8);

        ringRect.set(left + ringOffset, top + ringOffset, right - ringOffset, bottom - ringOffset);
        // The gradients are rebuilt here because their centre moves with the size.
        staticRingPaint.setShader(new SweepGradient(ringRect.centerX(), ringRect.centerY(), staticRingStartColor, staticRingEndColor));
        dynamicsRingPaint.setShader(new SweepGradient(ringRect.centerX(), ringRect.centerY(), dynamicsRingStartColor, dynamicsRingEndColor));

        if (needResetInnerRadius) {
            needResetInnerRadius = false;
            innerRadius = arcRadius;
        }
    }


    public interface CwPreviewAnimCallback {
        void CwPreviewAnimStart();

        void CwPreviewAnimEnd();

        void CwPreviewAnimCancel();
    }

    /**
     * -1 matches no animation case, so run stops posting at its next step and onDraw uses the
     * plain tick colour.
     */
    public void resetAnimType() {
        animType = -1;
    }

    public void resetGreedLineCount() {
        greedLineCount = 0;
    }

    /**
     * Depends on textCenterX and textY from onSizeChanged. It places the sub text 1.5 times the
     * tip text height below the tip, and measures a fixed fallback text when no tip is set.
     */
    public void setTimeout(String timeout, int color, int textSizeSp) {
        subTextX = textCenterX;
        String measureText = tipsMessage;
        Rect textBounds = new Rect();

        if (TextUtils.isEmpty(tipsMessage)) {
            measureText = "请正对屏幕";
        }
        textPaint.getTextBounds(measureText, 0, measureText.length(), textBounds);
        int textHeight = textBounds.height();
        subTextY = (int) (textY + textHeight * 1.5f);
        subTextPaint.setTextSize(spToPx(textSizeSp));
        subTextPaint.setColor(color);
        subText = timeout;
        invalidate();
    }

    public void startAnim(int animType) {
        startAnim(animType, null);
    }
    /**
     * With a positive total the step is total * 1000 / tick count, so a total of 4 with 40 ticks
     * gives 100 ms; otherwise it stays 1000 / tick count.
     */
    public void startAnim(int animType, int progressTotal, int progressValue) {
        this.progressTotal = progressTotal;
        
        this.progressValue = progressValue;

        progressInterval = 1000 / tickMarksCount;
        if (progressTotal > 0) {
            progressInterval = progressTotal * 1000 / tickMarksCount;
        }
        startAnim(animType, null);
    }

    public void startAnim(int animType, int progressTotal, int progressValue, int progressInterval) {
        this.progressTotal = progressTotal;

        this.progressValue = progressValue;

        this.progressInterval = progressInterval;

        startAnim(animType, null);
    }

    /**
     * The other overloads pass null, so calling them clears any callback stored earlier.
     */
    public void startAnim(int animType, CwPreviewAnimCallback previewAnimCallback) {
        this.previewAnimCallback = previewAnimCallback;
        this.animType = animType;
        switch (animType) {
            case ANIM_TYPE_START_PREVIEW:
                // Starts the preview with no hole, so the next run steps grow it from 0.
                innerRadius = 0;

                if (startAnimSet == null) {
                    startAnimSet = new AnimatorSet();
                    ObjectAnimator rotate = ObjectAnimator.ofFloat(this, "rotation", 0, 360).setDuration(1000);
                    startAnimSet.setInterpolator(new DecelerateInterpolator());
                    startAnimSet.play(rotate);
                }
                if (previewAnimCallback != null) {
                    previewAnimCallback.CwPreviewAnimStart();
                }
                startAnimSet.start();
                break;
            case ANIM_TYPE_NEXT_ACTION:
                greedLineCount = 0;
                break;
            case ANIM_TYPE_WAIT:
                greedLineCount = 0;
                break;
            case ANIM_TYPE_PROGRESS_ACTION:
                if (progressTotal != 0) {
                    // Starts one value behind the target, so the first run step jumps forward.
                    // Value 3 of 5 with 40 ticks starts at 16 and then goes to 24; max keeps value
                    // 0 from going negative.
                    greedLineCount = Math.max(0, (progressValue - 1) * tickMarksCount / progressTotal);
                } else {
                    greedLineCount = 0;
                }
                break;
            default:
                break;
        }

        // Clearing any queued step before posting keeps two step chains from running at once.
        removeCallbacks(getRunnable());
        running = true;
        post(getRunnable());
    }

    /**
     * Setting innerRadius back to outerRadius makes the next draw erase the whole disc.
     */
    public void stopAnim() {
        removeCallbacks(getRunnable());
        running = false;
        animType = -1;
        if (rotateAnimSet != null && rotateAnimSet.isRunning()) {
            rotateAnimSet.cancel();
        }
        greedLineCount = 0;
        dynamicsSweepAngle = 0;
        innerRadius = outerRadius;
        progressTotal = 0;
        progressValue = 0;
        invalidate();
    }

    public boolean isShowMasked() {
        return showMasked;
    }

    public void setShowMasked(boolean showMasked) {
        this.showMasked = showMasked;
        invalidate();
    }

    public int getLineLength() {
        return tickMarksLength;
    }

    public int getOuterRadius() {
        return outerRadius;
    }
    
    public void resetProgress() {
        this.progressTotal = 0;

        this.progressValue = 0;
    }

    /**
     * Takes effect only at the next onSizeChanged.
     */
    public void setNeedResetInnerRadius(boolean needResetInnerRadius) {
        this.needResetInnerRadius = needResetInnerRadius;
    }

    public void setIsCanDrawText(boolean isCanDrawText){
        canDrawText = isCanDrawText;
    }

    public void setTipsMessage(String tipsMessage) {
        if (null == tipsMessage) {
            return;
        }

        // The arrows are cleared even when the new text is then ignored.
        arrowLeft = false;
        arrowRight = false;

        if (tipsMessage.equals(this.tipsMessage)) {
            return;
        }
        // 防止文字切换效果太快
        if (System.currentTimeMillis() - lastTipsTime < 500) {
            return;
        }

        lastTipsTime = System.currentTimeMillis();

        this.tipsMessage = tipsMessage;

        invalidate();
    }

    /**
     * The arrows are set after the text call, so they apply even when the text was dropped; they
     * show on the next redraw.
     */
    public void setTipsMessage(String tipsMessage, boolean arrowLeft, boolean arrowRight) {
        setTipsMessage(tipsMessage);
        this.arrowLeft = arrowLeft;
        this.arrowRight = arrowRight;
    }

    /**
     * Skips the 500 ms check but still records the time, so a normal setTipsMessage right after it
     * is dropped.
     */
    public void setTipsMessageForceRefresh(String tipsMessage) {
        if (null == tipsMessage) {
            return;
        }

        arrowLeft = false;
        arrowRight = false;

        if (tipsMessage.equals(this.tipsMessage)) {
            return;
        }

        lastTipsTime = System.currentTimeMillis();

        this.tipsMessage = tipsMessage;

        invalidate();
    }

}
