/*
 * Draws text as a Drawable whose size follows the text rather than the bounds it is given. The
 * constructor reads text size, typeface, style and color from the theme's textAppearance. Each
 * setter that changes the paint rebuilds a StaticLayout in updateLayout, which also resets the
 * intrinsic size and calls invalidateSelf. The text color follows the drawable state: the
 * ColorStateList is resolved for each new state, and the paint changes only when the resulting
 * color differs.
 */
package de.galdebex.app.apptitan.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

public class IconDrawable extends Drawable 
{	
	/**
	 * Used to find which textAppearance style the current theme points to.
	 */
	private static final int [] textAppearanceAttrs = {
        android.R.attr.textAppearance,
    };
    /**
     * The constructor's switch depends on this order, since TypedArray.getIndex returns a position
     * in this array.
     */
    private static final int[] textAttrs = {
        android.R.attr.textSize,
        android.R.attr.typeface,
        android.R.attr.textStyle,
        android.R.attr.textColor
    };
	private TextPaint paint;
    private StaticLayout layout;
    private Layout.Alignment alignment;
	private Rect bounds;
	private CharSequence text;
	private Path path;
	private ColorStateList textColors;
	private Resources resources;

	public IconDrawable(Context context) 
	{       
		alignment = Layout.Alignment.ALIGN_NORMAL;
		text = "";
		this.resources = context.getResources();
        
        bounds = new Rect();
        
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.density = resources.getDisplayMetrics().density;
        paint.setDither(true);
	    
        // Defaults
        ColorStateList textColor = null;
        // Taken as pixels unless the appearance supplies textSize; getDimensionPixelSize then
        // converts that value for the display.
        int textSize = 15;
        int typefaceIndex = -1;
        int styleIndex = -1;

        final TypedArray themeAttributes = context.getTheme().obtainStyledAttributes(textAppearanceAttrs);
        // -1 means the theme defines no textAppearance, so the defaults above stay in place.
        final int appearanceId = themeAttributes.getResourceId(0, -1);
        // Recycled right away because only the resource id is needed.
        themeAttributes.recycle();

        TypedArray appearance = null;
        if (appearanceId != -1) {
            appearance = context.obtainStyledAttributes(
                    appearanceId, textAttrs);
        }
        if (appearance != null) {          
            for(int i=0; i<appearance.getIndexCount(); i++) 
            {
                int attr = appearance.getIndex(i);

                switch (attr) 
                {
                    case 0: textSize = appearance.getDimensionPixelSize(attr, textSize); break;
                    case 1: typefaceIndex = appearance.getInt(attr, typefaceIndex); break;
                    case 2: styleIndex = appearance.getInt(attr, styleIndex); break;
                    case 3: textColor = appearance.getColorStateList(attr); break;
                }
            }

            appearance.recycle();
        }
        
        // Falls back to black when the appearance gives no textColor.
        setTextColor(textColor == null? ColorStateList.valueOf(Color.BLACK) : textColor);
        setPixelTextSize(textSize);
        
        Typeface tf = null;
        // Values 1 to 3 are the typeface attribute's sans, serif and monospace. Any other value,
        // including the default -1, leaves tf null, and applyStyle then picks a default face.
        switch (typefaceIndex) 
        {
            case 1: 
            	tf = Typeface.SANS_SERIF; 
            	break;
                
            case 2: 
            	tf = Typeface.SERIF; 
            	break;
                
            case 3: 
            	tf = Typeface.MONOSPACE; 
            	break;
        }
        
        applyStyle(tf, styleIndex);
	}
	
	public void setText(CharSequence text) 
	{
		// Null is stored as an empty string, so layout and drawing never see null.
		this.text = text != null? text : "";
		updateLayout();
	}
	
	public void setTextSize(float size) {
		// The size is taken as scaled pixels; the package-private overload accepts any TypedValue
		// unit.
		setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}
	
	void setTextSize(int unit, float size) {
		setPixelTextSize(TypedValue.applyDimension(unit, size, resources.getDisplayMetrics()));
	}
	
	private void setPixelTextSize(float size) 
	{
		// Skipping an equal size avoids a needless layout rebuild and redraw.
		if (size != paint.getTextSize()) 
		{
            paint.setTextSize(size);
            updateLayout();
        }
	}
	
	public void setTypeface(Typeface typeface) 
	{
		if (paint.getTypeface() != typeface) 
		{
            paint.setTypeface(typeface);
            updateLayout();        
        }
	}
	
	void applyStyle(Typeface typeface, int style) 
	{
		// Any bold or italic bit the typeface lacks is faked. For example, BOLD_ITALIC (3) on a
		// face that already has BOLD (1) leaves need 2, giving no fake bold and a skew of -0.25.
		if (style > 0) 
        {
            if (typeface == null) {
                typeface = Typeface.defaultFromStyle(style);
            } else {
                typeface = Typeface.create(typeface, style);
            }
            setTypeface(typeface);
            // now compute what (if any) algorithmic styling is needed
            int typefaceStyle = typeface != null ? typeface.getStyle() : 0;
            int need = style & ~typefaceStyle;
            paint.setFakeBoldText((need & Typeface.BOLD) != 0);
            paint.setTextSkewX((need & Typeface.ITALIC) != 0 ? -0.25f : 0);
        } else 
        {
            // A style of 0 or the default -1 clears any faked styling and uses the typeface as
            // given.
            paint.setFakeBoldText(false);
            paint.setTextSkewX(0);
            setTypeface(typeface);
        }
	}
	
	public void setTextColor(int color)
	{
		setTextColor(ColorStateList.valueOf(color));
	}
	
	void setTextColor(ColorStateList textColor) {
		this.textColors = textColor;
		updateTextColor(getState());
	}
	
	private void updateLayout()
	{	
		// Text on a path needs no layout, so the bounds stay empty and both intrinsic sizes report
		// -1.
		if (path != null) 
		{
            layout = null;
            bounds.setEmpty();	        
        } else 
	    {
	        // Rounding the widest line up keeps the StaticLayout from wrapping, so the bounds
	        // match the text exactly.
	        float widestLineWidth = Layout.getDesiredWidth(text, paint);    
	        layout = new StaticLayout(text, paint, (int)Math.ceil(widestLineWidth), alignment, 1.f, 0.f, false);
	        bounds.set(0, 0, layout.getWidth(), layout.getHeight());
	    }
		
		invalidateSelf();
	}
	
	private boolean updateTextColor(final int [] state)
    {
        // White is used when the list has no color for this state. The boolean return lets
        // onStateChange ask for a redraw only when the color actually changes.
        final int newColor = textColors.getColorForState(state, Color.WHITE);
       
        if (paint.getColor() != newColor) 
        {
            paint.setColor(newColor);
            return true;
        }
        
        return false;
    }
	
	@Override
	protected void onBoundsChange(Rect bounds) 
	{
        // the intrinsic size stays the text's, whatever bounds the view gives
    }

	@Override
	public boolean isStateful()
	{
		return textColors.isStateful();
	}
	
    @Override
    protected boolean onStateChange(int[] state)
    {
    	return updateTextColor(state);
    }
    
	@Override
	public int getIntrinsicHeight() 
	{
		// -1 means no intrinsic size, as with empty text, whose zero width makes the bounds empty.
		if (bounds.isEmpty()) return -1;		
		else return bounds.bottom - bounds.top;
	}

	@Override
	public int getIntrinsicWidth() 
	{
		if (bounds.isEmpty()) return -1;		
		else return bounds.right - bounds.left;
	}

	@Override
	public void draw(Canvas canvas) 
	{
		// The layout exists only while path is null, so each branch uses what updateLayout
		// prepared.
		if (path == null) layout.draw(canvas);        
	    else canvas.drawTextOnPath(text.toString(), path, 0.0f, 0.0f, paint);		
	}

	@Override
	public void setAlpha(int alpha) 
	{
		// Alpha and the color filter are set on the shared paint, so both drawing branches use
		// them.
		if (paint.getAlpha() != alpha) paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) 
	{
		if (paint.getColorFilter() != cf) paint.setColorFilter(cf);
	}

	@Override
	public int getOpacity() 
	{
		// Glyphs leave transparent pixels around them, so the drawable always reports itself as
		// translucent.
		return PixelFormat.TRANSLUCENT;
	}

}
