/*
 * Draws a compass bitmap turned to a heading, and works out a point 70 pixels from the view centre
 * along a second bearing taken relative to that heading. setAngle and setDirectionToMecca only
 * store degrees and invalidate. Each change therefore ends in onDraw, which decodes the bitmap
 * once, draws it, computes the point and passes it to updateParam, which keeps the previous point
 * beside the new one.
 */
package com.apps.ibadat.helper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.apps.ibadat.R;

public class CompassPin extends ImageView {

	/**
	 * Heading in degrees; onDraw turns the bitmap by its negative about the view centre.
	 */
	protected float angle = 0;

	protected Bitmap compass = null;

	protected float direction = 0;

	protected Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	protected Resources r = null;

	/**
	 * updateParam moves the New pair into the Prev pair before it stores each fresh point.
	 */
	public float animationPrevX;
	public float animationPrevY;
	public float animationNewX;
	public float animationNewY;

	public CompassPin(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.r = context.getResources();
	}

	public CompassPin(Context context) {
		super(context);
		this.r = context.getResources();
		this.compass = null;
	}

	public void updateParam(Float x, Float y) {

		Log.e("inside updateparam x=" + x, "y=" + y);

		animationPrevX = animationNewX;
		animationPrevY = animationNewY;
		animationNewX = x;
		animationNewY = y;
	}

	@Override
	public void onDraw(Canvas canvas) {

		this.paint.setStyle(Paint.Style.STROKE);
		this.paint.setStrokeWidth(3);
		this.paint.setColor(Color.RED);
		this.paint.setTextSize(30);

		float cx, cy;

		// The integer division happens before the value is widened to float, so a 301-pixel width
		// gives a centre of 150.
		cx = this.getWidth() / 2;
		cy = this.getHeight() / 2;

		Log.e("f1 f2 is " + cx, " f2 is " + cy);

		if (this.compass == null) {
			this.compass = BitmapFactory.decodeResource(this.r,
					R.drawable.china_compass);
		}

		canvas.save();

		Matrix m = new Matrix();

		m.postRotate(-this.angle, cx, cy);

		canvas.drawBitmap(this.compass, m, this.paint);

		// With angle 30 and direction 90 the gap is 60°: x = cx + 70·sin 60° ≈ cx + 60.6, and y =
		// cy − 70·cos 60° = cy − 35, since screen y grows downward.
		float newX = (float) (cx + (70) * Math.sin((direction - angle) * Math.PI
				/ 180));
		float newY = (float) (cy - (70) * Math.cos((direction - angle) * Math.PI
				/ 180));

		updateParam(newX, newY);

		canvas.rotate(this.angle, cx, cy);

		canvas.restore();
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		this.setMeasuredDimension(
				MeasureSpec.getSize(widthSpec),
				MeasureSpec.getSize(heightSpec));
	}

	public void setAngle(float angle) {
		Log.e("Angle Data", ">>>>>>>>>>>>>" + angle);
		this.angle = angle;
		this.invalidate();
	}

	public void setDirectionToMecca(float direction) {
		Log.e("direction is " + this.direction, " ");
		this.direction = direction;
		this.invalidate();
	}

}
