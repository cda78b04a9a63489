/*
 * Custom view that fills its area with a grey background and draws four equal boxes in a row,
 * numbered 1 to 4. Each box is coloured by its state: 0 off, 1 on, 2 warning. The states, the
 * outer and inner margins and the number text size come from XML attributes at construction. Each
 * draw pass recomputes the item area from the measured size. The setters only store a state, so a
 * change shows on the next draw.
 */
package com.synorex.chunwoo_mcnex;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class X3State4Items extends View {
	private int mItem1State = 0;	// 0: Off, 1: ON, 2: Warning
	private int mItem2State = 0;	// 0: Off, 1: ON, 2: Warning
	private int mItem3State = 0;	// 0: Off, 1: ON, 2: Warning
	private int mItem4State = 0;	// 0: Off, 1: ON, 2: Warning
	
	private float mAreaMargin;
	private float mItemMargin;
	private float mNumberSize;
	private Paint mOnPaint;	// RGB: (87,170,48)
	private Paint mOffPaint;	// RGB: (136,136,136)
	private Paint mWarningPaint; // RGB: (249,31,14)
	private Paint mBackground;
	
	private int mItemWidth;	
	private RectF mRectItemsArea;
	
	/**
	 * Scratch array refilled from the four state fields at each draw, so that one loop can handle
	 * all four boxes.
	 */
	private int[] mItemsState = new int[4];
	private int mWidth;
	private int mHeight; 
	
	private Paint mNumberPaint;
	
	public X3State4Items(Context context) {
		super(context);
		
		init(context, null);
	}
	
	public X3State4Items(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context, attrs);
	}	
	
	public X3State4Items(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs)
	{
		// Without attributes the margins and text size stay 0, so the boxes touch the edges and
		// the numbers have zero text size.
		if((context != null) && (attrs != null)){
		    TypedArray ar = context.obtainStyledAttributes(attrs, R.styleable.X3State4Items);
		    
		    mItem1State = ar.getInteger(R.styleable.X3State4Items_item1state, 0);
		    mItem2State = ar.getInteger(R.styleable.X3State4Items_item2state, 0);
		    mItem3State = ar.getInteger(R.styleable.X3State4Items_item3state, 0);
		    mItem4State = ar.getInteger(R.styleable.X3State4Items_item4state, 0);
		    
		    mAreaMargin = ar.getDimension(R.styleable.X3State4Items_area_margin, 0);
		    mItemMargin = ar.getDimension(R.styleable.X3State4Items_item_margin, 0);
		    mNumberSize = ar.getDimension(R.styleable.X3State4Items_number_size, 0);
		    
		    // recycle returns the TypedArray to the system; the values were already copied out
		    // above.
		    ar.recycle();
		}	
		else{
			mItem1State = 0;
			mItem2State = 0;
			mItem3State = 0;
			mItem4State = 0;
		}		
		
		mRectItemsArea = new RectF();
	
		// Must run after the attributes are read, because the number paint takes mNumberSize at
		// this point.
		setPaint();
	}
	
	private void setPaint()
	{	
		mOnPaint = new Paint();
		mOnPaint.setColor(0xFF57AA30);
		
		mOffPaint = new Paint();
		mOffPaint.setColor(0xFF888888);
	
		mWarningPaint = new Paint();
		mWarningPaint.setColor(0xFFF91F0E);
		
		mBackground = new Paint();
		mBackground.setColor(0xFFCCCCCC);
		
		mNumberPaint = new Paint();
		mNumberPaint.setColor(Color.WHITE);
		mNumberPaint.setAntiAlias(true);
		mNumberPaint.setTextSize(mNumberSize);
		mNumberPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	
    	// Uses the offered sizes as they are in every measure mode, so wrap_content takes the full
    	// space the parent offers.
    	mWidth = MeasureSpec.getSize(widthMeasureSpec);
    	mHeight = MeasureSpec.getSize(heightMeasureSpec);
    
        setMeasuredDimension(mWidth, mHeight);
    }
    
	
	@Override
	protected void onDraw(Canvas canvas) {
		// The bounds are rebuilt on each draw because the size can change between passes.
		setBounds();
	
		drawBG(canvas);
		
		drawItem(canvas);	
	}
	
	private void setBounds()
	{
		mRectItemsArea.left = mAreaMargin;
		mRectItemsArea.right = mWidth - mAreaMargin;
		mRectItemsArea.top = mAreaMargin;
		mRectItemsArea.bottom = mHeight - mAreaMargin;

	}
	
	private void drawBG(Canvas canvas)
	{
		canvas.drawRect(0, 0, mWidth, mHeight, mBackground);
	}
	
	private void drawItem(Canvas canvas)
	{		
		float width = mRectItemsArea.width();
		// Three gaps of mItemMargin sit between the four boxes. With a 400-pixel area and a
		// 10-pixel margin, each box is (400 - 30) / 4 = 92.5 wide, and the boxes start at left +
		// 0, 102.5, 205 and 307.5.
		float item_width = (width - (mItemMargin * 3)) / 4; 
			
		float start_pos = mRectItemsArea.left;	
		
		mItemsState[0] = mItem1State;
		mItemsState[1] = mItem2State;
		mItemsState[2] = mItem3State;
		mItemsState[3] = mItem4State;
		
		for(int i = 0; i < 4; ++i) {
			// A state other than 0, 1 or 2 draws no box and leaves the background showing, but its
			// number is still drawn.
			switch(mItemsState[i]) {
				case 0:
					canvas.drawRect(start_pos, mRectItemsArea.top, start_pos + item_width, mRectItemsArea.bottom, mOffPaint);
					break;
				case 1:
					canvas.drawRect(start_pos, mRectItemsArea.top, start_pos + item_width, mRectItemsArea.bottom, mOnPaint);
					break;
				case 2:
					canvas.drawRect(start_pos, mRectItemsArea.top, start_pos + item_width, mRectItemsArea.bottom, mWarningPaint);
					break;
			}
			
			drawNumber(canvas, start_pos, mRectItemsArea.top, start_pos + item_width, mRectItemsArea.bottom, i);
			
			start_pos = start_pos + mItemMargin + item_width;	
		}
	}
	
	private void drawNumber(Canvas canvas, float left, float top, float right, float bottom, int index)
	{
		
		float cx = (left + ((right - left) / 2));
		float cy = (top + ((bottom - top) / 2));
		// Moving the baseline below the centre by half the text height minus the descent centres
		// the glyph box vertically; centre alignment handles the horizontal position.
		float textHeight = mNumberPaint.descent() - mNumberPaint.ascent();		
	    
	    canvas.drawText(""+(index+1), cx, cy + (textHeight / 2) - mNumberPaint.descent(), mNumberPaint);
	}
	
    public int getItem1State() {
		return mItem1State;
	}

	public void setItem1State(int mItem1State) {
		this.mItem1State = mItem1State;
	}

	public int getItem2State() {
		return mItem2State;
	}

	public void setItem2State(int mItem2State) {
		this.mItem2State = mItem2State;
	}
	
	public int getItem3State() {
		return mItem3State;
	}

	public void setItem3State(int mItem3State) {
		this.mItem3State = mItem3State;
	}

	public int getItem4State() {
		return mItem4State;
	}

	public void setItem4State(int mItem4State) {
		this.mItem4State = mItem4State;
	}
}
