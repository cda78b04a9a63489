/*
 * Draws a square circular gauge with four parts: a full guide ring, a coloured arc that sweeps
 * clockwise from the top in proportion to where the current value sits between min and max, the
 * value as text in the centre, and an optional unit label below it. Settings come from XML styled
 * attributes or from defaults in init, which also builds the paints. onMeasure forces a square
 * size. Each onDraw recomputes the arc bounds and then draws the value before the unit, because
 * the unit's position uses the text offset that drawValue stores.
 */
package com.synorex.chunwoo_mcnex;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircularGauge extends View {

    private int mGuideCircleColor = 0xffebebeb;
    private int mArcColor = 0xffe2cc00;

    private int mValueColor = 0xff000000;
    private int mValueSize = 20;
    private int mUnitColor = 0xff000000;
    private int mUnitSize = 10;
    private int mArcWidth;
    private RectF mArcRect;
    private Paint mArcPaint;
    private Paint mGuideCirclePaint;
    private Paint mValuePaint;
    private Paint mUnitPaint;
    private int mPadding;
    private int mWidth;
    private int mHeight;
    private float mMax;
    private float mMin;
    private float mPos;
    private String mUnit;
    private float mValueHeight = 0;
    private float mValueXOffset = 0;
    private float mValueYOffset = 0;

    public CircularGauge(Context context) {
        super(context);
        init(context, null);
    }

    public CircularGauge(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircularGauge(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        // Without a context or attributes, as with the code-only constructor that passes null, the
        // gauge uses the range 0 to 100, value 0 and an empty unit, and mArcWidth keeps its field
        // default of 0.
        if ((context == null) || (attrs == null)) {
            mMax = 100.0f;
            mMin = 0.0f;
            mPos = 0.0f;
            mUnit = "";
        } else {
            TypedArray ar = context.obtainStyledAttributes(attrs, R.styleable.CircularGauge);

            mMax = ar.getInteger(R.styleable.CircularGauge_max, 100);
            mMin = ar.getInteger(R.styleable.CircularGauge_min, 0);
            mPos = ar.getInteger(R.styleable.CircularGauge_pos, 0);
            mUnit = ar.getString(R.styleable.CircularGauge_unit);
            mArcWidth = ar.getInteger(R.styleable.CircularGauge_arc_width, 10);
            mValueColor = ar.getInteger(R.styleable.CircularGauge_valueColor, mValueColor);
            mValueSize = ar.getInteger(R.styleable.CircularGauge_valueSize, mValueSize);
            mUnitColor = ar.getInteger(R.styleable.CircularGauge_unitColor, mUnitColor);
            mUnitSize = ar.getInteger(R.styleable.CircularGauge_unitSize, mUnitSize);
            mGuideCircleColor = ar.getInteger(R.styleable.CircularGauge_guideCircleColor, mGuideCircleColor);
            mArcColor = ar.getInteger(R.styleable.CircularGauge_arcColor, mArcColor);

            ar.recycle();
        }

        mArcRect = new RectF();
        setPaint();

    }

    /**
     * Called only from init, so the paints hold the colours, text sizes and arc width present at
     * construction; the setters below change the fields but not these Paint objects.
     */
    private void setPaint() {

        mArcPaint = new Paint();
        mArcPaint.setColor(mArcColor);
        mArcPaint.setAntiAlias(true);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(mArcWidth);

        mGuideCirclePaint = new Paint();
        mGuideCirclePaint.setColor(mGuideCircleColor);
        mGuideCirclePaint.setAntiAlias(true);
        mGuideCirclePaint.setStyle(Paint.Style.STROKE);
        mGuideCirclePaint.setStrokeWidth(mArcWidth);

        mValuePaint = new Paint();
        mValuePaint.setColor(mValueColor);
        mValuePaint.setAntiAlias(true);
        mValuePaint.setTextSize(mValueSize);
        mValuePaint.setShadowLayer(2.0f, 1.0f, 1.0f, 0xff000000);

        mUnitPaint = new Paint();
        mUnitPaint.setColor(mUnitColor);
        mUnitPaint.setAntiAlias(true);
        mUnitPaint.setTextSize(mUnitSize);

    }

    private void setBounds() {
        // Insets the arc rectangle by half the stroke width plus one pixel, so the stroke, which
        // is centred on the rectangle's edge, stays inside the view; e.g. arc width 10 gives
        // padding 6, so a 200-pixel view draws the ring on a 6..194 square.
        mPadding = mArcWidth / 2 + 1;
        mArcRect.left = mPadding;
        mArcRect.right = mWidth - mPadding;
        mArcRect.top = mPadding;
        mArcRect.bottom = mHeight - mPadding;
    }

    private void drawValue(Canvas canvas) {
        // Maps the value to a sweep angle: with min 0, max 100 and pos 25 this is (360 / 100) * 25
        // = 90 degrees.
        float pos = (360.0f / (mMax - mMin)) * (mPos - mMin);

        // Android measures arc angles clockwise from the 3 o'clock position, so a 360-degree sweep
        // draws the whole guide ring, and a start angle of 270 makes the value arc begin at the
        // top.
        canvas.drawArc(mArcRect, 360, 360, false, mGuideCirclePaint);
        canvas.drawArc(mArcRect, 270, pos, false, mArcPaint);

        mValueHeight = mValuePaint.descent() - mValuePaint.ascent();
        // Half the text height minus the descent is the distance from the vertical centre to the
        // baseline, so adding it to mHeight / 2 centres the digits vertically; the result is kept
        // in a field for drawUnit.
        mValueYOffset = (mValueHeight / 2) - mValuePaint.descent();
        // The value is printed through float-to-string conversion, so 25 shows as "25.0"; half its
        // measured width is subtracted from the centre to centre it horizontally.
        mValueXOffset = mValuePaint.measureText(mPos + "") / 2.0f;
        canvas.drawText(mPos + "", mWidth / 2 - mValueXOffset, mHeight / 2 + mValueYOffset, mValuePaint);

    }

    private void drawUnit(Canvas canvas) {
        if (mUnitPaint != null && mUnit != null) {
            float textHeight = mUnitPaint.descent() - mUnitPaint.ascent();
            float unitCX = mArcRect.centerX();
            float unitXOffset = mUnitPaint.measureText(mUnit) / 2.0f;
            // Places the unit's centre halfway between the point just below the value text (centre
            // plus mValueYOffset) and the bottom padding edge; e.g. height 200, padding 6 and
            // offset 10 give 110 + (200 - 100 - 10 - 6) / 2 = 152.
            float unitCY = mArcRect.centerY() + mValueYOffset + ((mHeight - mArcRect.centerY() - mValueYOffset - mPadding)/2.0f);
            float unitHeight = mUnitPaint.descent() - mUnitPaint.ascent();
            float textBaseline = (unitHeight / 2) - mUnitPaint.descent();
            canvas.drawText(mUnit, unitCX - unitXOffset, unitCY + textBaseline, mUnitPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Uses the smaller of the two offered sizes for both sides, so the gauge is always square;
        // the measure-spec mode is not consulted.
        if (mWidth > mHeight)
            mWidth = mHeight;
        else if (mHeight > mWidth)
            mHeight = mWidth;

        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bounds are recomputed on every draw from the measured size, and drawValue must run
        // before drawUnit because it sets mValueYOffset.
        setBounds();
        drawValue(canvas);
        drawUnit(canvas);
    }

    public float getMax() {
        return mMax;
    }

    public void setMax(float max) {
        mMax = max;
    }

    public float getMin() {
        return mMin;
    }

    public void setMin(float min) {
        mMin = min;
    }

    public float getPos() {
        return mPos;
    }

    public void setPos(float pos) {
        mPos = pos;
    }

    public String getUnit() {
        return mUnit;
    }

    public void setUnit(String unit) {
        mUnit = unit;
    }

    public int getArcWidth() {
        return mArcWidth;
    }

    public void setArcWidth(int arcWidth) {
        mArcWidth = arcWidth;
    }

    public int getValueColor() {
        return mValueColor;
    }

    public void setValueColor(int valueColor) {
        mValueColor = valueColor;
    }

    public int getValueSize() {
        return mValueSize;
    }

    public void setValueSize(int valueSize) {
        mValueSize = valueSize;
    }

    public int getUnitColor() {
        return mUnitColor;
    }

    public void setUnitColor(int unitColor) {
        mUnitColor = unitColor;
    }

    public int getUnitSize() {
        return mUnitSize;
    }

    public void setUnitSize(int unitSize) {
        mUnitSize = unitSize;
    }
}
