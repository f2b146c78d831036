/*
 * Draws a map callout: a rounded box with an arrow whose tip sits on a world point, a line of text
 * centred in the box, and up to three optional bitmap buttons. The native side owns the label
 * through the int handle labelPtr, which the constructor creates and finalize frees. On each draw
 * call the native label reports the current screen anchor, box region, button regions and pressed
 * flags, and draw then paints fill, buttons, border and text. Button clicks come back from native
 * code through the static nativeOnClick, which finds the label by index in the controller's
 * mapLabels list.
 */
package com.zalmevex.mapview.cobject;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class MapLabel extends MapCObject {

	/**
	 * Screen rectangles of the three buttons as left, top, right, bottom, refilled by
	 * getScreenPoints on every draw; index 0, 1 and 2 of isButtonPressed match left, center and
	 * right.
	 */
	private float[] leftRegion = new float[4];
	private float[] centerRegion = new float[4];
	private float[] rightRegion = new float[4];

	private boolean[] isButtonPressed = new boolean[3];

	/**
	 * Null until a listener is set, and null again after a null listener is passed, so draw skips
	 * that button.
	 */
	private LabelButton leftButton;
	private LabelButton centerButton;
	private LabelButton rightButton;

	public float[] world;
	private float[] textOffset = new float[2];

	private float textSize;
	private int textColor;
	public String text;
	
	/**
	 * Corner radius of the box; the constructor replaces this default with a quarter of
	 * arrowHeight.
	 */
	private float radio = 5;
	private int backgroundColor = 0xffEEEEEE;
	private int borderColor = 0xff57AE50;
	private float strokeWidth = 1;
	private float arrowHeight;
	private float arrowWidth;
	
	/**
	 * One Paint serves both measuring and every drawing step, so draw sets style and colour again
	 * before each use.
	 */
	private Paint paint = new Paint();
	
	public Object obj;				// user data attached to this label
	
	protected void finalize() throws Throwable
	{
		deleteLabel(labelPtr);
		super.finalize();
	}
	
	public MapLabel(String text, float[] world,
			float textSize, int textColor, int backgroudColor) {
		super();

		this.backgroundColor = backgroudColor;
		this.textColor = textColor;
		this.textSize = textSize;
		
		this.text = text;
		
		this.paint.setTextSize(textSize);
		this.paint.setColor(textColor);
		
		// The arrow height equals the text line height (descent minus ascent), at least 10; e.g.
		// ascent -20 and descent 5 give 25, an arrowWidth of 12.5, a box height of 50 and a corner
		// radius of 6.25.
		arrowHeight = this.paint.descent()-this.paint.ascent();
		
        this.world = world;
        
        if (arrowHeight < 10) arrowHeight = 10;
		arrowWidth = arrowHeight/2;
		// Null text becomes empty before measureText is called; an empty text gives a box
		// arrowHeight wide.
		if (text == null) this.text = text = "";
		float w = paint.measureText(text) + arrowHeight;
		if (w<arrowWidth) w = arrowWidth;
		float h = arrowHeight*2;
		
		// Offsets from the arrow tip to the text baseline: x centres the text, and y puts the
		// text's vertical middle 2*arrowHeight above the tip, e.g. with ascent -20, descent 5 and
		// arrowHeight 25 the baseline is at -42.5 and the glyphs span -62.5 to -37.5.
		textOffset[0] = -this.paint.measureText(text)/2;
		textOffset[1] = -arrowHeight*2-(this.paint.ascent()+this.paint.descent())/2;
        
        // The native label receives the anchor, the arrow height and the box size (h, w), and
        // later reports screen regions from them.
        labelPtr = newLabel(world, arrowHeight, h, w);
        radio = arrowWidth/2;
        strokeWidth = radio/2;
	}

	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}
	public void setBorderColor(int borderColor) {
	    this.borderColor = borderColor;
    }

	/**
	 * Keeps the button for drawing and registers the listener with the native label under button
	 * index 0; its bitmaps are stretched to the region native code reports.
	 */
	public void setOnLeftButtonClickListener(OnLabelButtonClickListener listener, Bitmap buttonBitmap, Bitmap buttonBitmapPressed) {
		leftButton = createButton(listener, buttonBitmap, buttonBitmapPressed);
		setOnClickListener(labelPtr, 0, listener);
	}
	public void setOnCenterButtonClickListener(OnLabelButtonClickListener listener, Bitmap buttonBitmap, Bitmap buttonBitmapPressed) {
		centerButton = createButton(listener, buttonBitmap, buttonBitmapPressed);
		setOnClickListener(labelPtr, 1, listener);
	}
	public void setOnRightButtonClickListener(OnLabelButtonClickListener listener, Bitmap buttonBitmap, Bitmap buttonBitmapPressed) {
		rightButton = createButton(listener, buttonBitmap, buttonBitmapPressed);
		setOnClickListener(labelPtr, 2, listener);
	}
	
	/* INTERNAL */
	
	class LabelButton {
		OnLabelButtonClickListener listener;
		Bitmap buttonBitmap;
		Bitmap buttonBitmapPressed;
	}
	
	/**
	 * Returns null when the listener is null, which removes that button from drawing.
	 */
	private LabelButton createButton(OnLabelButtonClickListener listener, Bitmap buttonBitmap, Bitmap buttonBitmapPressed) {
		LabelButton ret = null;
		if (listener != null) {
			ret = new LabelButton();
			ret.buttonBitmap = buttonBitmap;
			ret.buttonBitmapPressed = buttonBitmapPressed;
			ret.listener = listener;
		}
		return ret;
	}
	
	public interface OnLabelButtonClickListener {
		public void onClick(MapLabel label);
	}

	int labelPtr;
	private native int newLabel(float[] position, float arrowHeight, float buttonHeight, float buttonWidth);
	private native void deleteLabel(int labelPtr);
	
	private float[] position = new float[2];
	private float[] screenRegion = new float[4];
	public void draw(Canvas canvas) {
		// Refreshes position (the arrow tip), screenRegion, the button regions and the pressed
		// flags from native code; createPath and the text placement below read these fields, so
		// this call must come first.
		getScreenPoints(labelPtr, position, screenRegion, leftRegion, centerRegion, rightRegion, isButtonPressed);
		
		Path path = createPath();
		
		// The fill comes first so the buttons lie on the background, then the border, then the
		// text above everything.
		this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(backgroundColor);
        canvas.drawPath(path, this.paint);
		
		RectF tempRect;
		
		if (leftButton != null) {
			tempRect = new RectF(leftRegion[0], leftRegion[1], leftRegion[2], leftRegion[3]);
			if (isButtonPressed[0]) canvas.drawBitmap(leftButton.buttonBitmapPressed, null, tempRect, null);
			else canvas.drawBitmap(leftButton.buttonBitmap, null, tempRect, null);
		}
		
		if (centerButton != null) {
			tempRect = new RectF(centerRegion[0], centerRegion[1], centerRegion[2], centerRegion[3]);
			if (isButtonPressed[1]) canvas.drawBitmap(centerButton.buttonBitmapPressed, null, tempRect, null);
			else canvas.drawBitmap(centerButton.buttonBitmap, null, tempRect, null);
		}
		
		if (rightButton != null) {
			tempRect = new RectF(rightRegion[0], rightRegion[1], rightRegion[2], rightRegion[3]);
			if (isButtonPressed[2]) canvas.drawBitmap(rightButton.buttonBitmapPressed, null, tempRect, null);
			else canvas.drawBitmap(rightButton.buttonBitmap, null, tempRect, null);
		}
		
		// The border is stroked with a fixed width of 3, over the edges of the button bitmaps.
		this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(3);
        this.paint.setColor(borderColor);
        canvas.drawPath(path, this.paint);
        
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(textColor);
		
		canvas.drawText(text, position[0]+textOffset[0], position[1]+textOffset[1], this.paint);
	}

	/**
	 * Traces the outline from the right base of the arrow to its tip and left base, then through
	 * the bottom-left, top-left, top-right and bottom-right corner arcs; each arcTo adds a
	 * straight edge from the current point to the start of its arc. The box bottom sits
	 * arrowHeight above the bottom of screenRegion, so screenRegion covers both the box and the
	 * arrow.
	 */
	private Path createPath() {
        float left1 = this.screenRegion[0];
        float top1 = this.screenRegion[1] + radio;
        float right1 = this.screenRegion[2];
        float bottom1 = this.screenRegion[3] - arrowHeight - radio;
        Path ret = new Path();
      
        ret.moveTo(position[0]+arrowWidth/2, position[1]-arrowHeight);
      
        ret.lineTo(position[0], position[1]);
        ret.lineTo(position[0]-arrowWidth/2, position[1]-arrowHeight);
        ret.arcTo(new RectF(left1-radio,bottom1-radio,left1+radio,bottom1+radio), 90, 90);
        ret.arcTo(new RectF(left1-radio,top1-radio,left1+radio,top1+radio), 180, 90);
        ret.arcTo(new RectF(right1-radio,top1-radio,right1+radio,top1+radio), 270, 90);
        ret.arcTo(new RectF(right1-radio,bottom1-radio,right1+radio,bottom1+radio), 0, 90);
       
        ret.close();

        return ret;
	}

	private native void getScreenPoints(int labelPtr, float[] position,
			float[] screenRegion, float[] leftRegion, float[] centerRegion,
			float[] rightRegion, boolean[] isButtonPressed);
	private native void setOnClickListener(int labelPtr, int buttonIndex, OnLabelButtonClickListener listener);
	
	/**
	 * Dispatches a native click; buttonType is matched case-insensitively against left, center and
	 * right, and any other value is ignored.
	 */
	private static void nativeOnClick(MapController mm, int labelIndex, String buttonType) {
		MapLabel label = mm.mapLabels.get(labelIndex);
		if (buttonType.equalsIgnoreCase("left")) label.leftButton.listener.onClick(label);
		else if (buttonType.equalsIgnoreCase("center")) label.centerButton.listener.onClick(label);
		else if (buttonType.equalsIgnoreCase("right")) label.rightButton.listener.onClick(label);
	}
}
