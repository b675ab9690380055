/*
 * Draws a fixed row of square cells, one per allowed character, over an edit field whose own text
 * is hidden, and reports the text once it reaches the set length. The constructor reads sizes and
 * stroke colour from styled attributes, moves the text size onto a separate paint, caps input with
 * a length filter, and turns on dot drawing for password input types. onMeasure works out the
 * content size and glyph width, onSizeChanged sizes the cell rectangle, and onDraw centres the row
 * and steps across it one cell at a time. Selection menus and context-menu actions are switched
 * off.
 */
package com.talrera.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

import com.cysalio.egggame.R;

public class CellEditView extends AppCompatEditText {
    /**
     * Set through setInputListener; stays null until then, so filled text goes unreported.
     */
    private InputListener listener;

    public interface InputListener {
        void onTextFilled(String text);
    }

    private Paint strokePaint = new Paint();
    private TextPaint textPaint = new TextPaint();
    private int maxLength = 6;
    private int cellSpacing = 8;
    private int cellSize;
    private float strokeWidth = 4.0F;
    private RectF cellRect = new RectF();
    private int contentWidth;
    private int contentHeight;
    /**
     * Fixed at construction from the input type; changing the input type later does not switch
     * between dots and glyphs.
     */
    private final boolean passwordMode;
    private Paint dotPaint;
    private float charWidth;

    public CellEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCursorVisible(false);
        setBackground(null);
        setPadding(0, 0, 0, 0);
        setLongClickable(false);
        setTextIsSelectable(false);
        // The callback field is already set here, because field initialisers run before the
        // constructor body.
        setCustomSelectionActionModeCallback(actionModeCallback);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CellEditView);
        // Attributes are read by styleable index; the second argument is the pixel fallback when
        // an attribute is missing.
        cellSize = attributes.getDimensionPixelSize(2, 30);
        cellSpacing = attributes.getDimensionPixelSize(1, 10);
        strokeWidth = attributes.getDimensionPixelSize(4, 3);
        maxLength = attributes.getInt(0, 6);
        int strokeColor = attributes.getColor(3, Color.BLACK);
        attributes.recycle();
        // The size is captured before it is zeroed, then handed to textPaint, which draws the
        // characters in onDraw.
        float textSize = getTextSize();
        setTextSize(0);

        strokePaint.setColor(strokeColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStrokeCap(Paint.Cap.SQUARE);

        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setColor(getCurrentTextColor());
        if (getTypeface() == Typeface.DEFAULT_BOLD) {
            textPaint.setFakeBoldText(true);
        }
        // Caps the text at maxLength, so onTextChanged sees at most maxLength characters.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        passwordMode = isPasswordInputType(getInputType());
        if (passwordMode) {
            dotPaint = new Paint();
            dotPaint.setStyle(Paint.Style.FILL);
            dotPaint.setColor(Color.BLACK);
            dotPaint.setAntiAlias(true);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Fires on each change that leaves exactly maxLength characters, e.g. typing the sixth of
        // 6; deleting one and retyping fires it again.
        if (text.length() == maxLength && listener != null) {
            listener.onTextFilled(text.toString());
        }
    }

    /**
     * Returning false from onCreateActionMode stops the selection action mode from starting.
     */
    private final ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        public void onDestroyActionMode(ActionMode mode) {

        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Example: cellSize 30, maxLength 6, spacing 10 gives 6*30 + 5*10 = 230.
        contentWidth = cellSize * maxLength + (maxLength - 1) * cellSpacing;
        contentHeight = cellSize;
        if (widthMode != MeasureSpec.EXACTLY) {
            // The stroke is centred on each cell edge, so the full stroke width is added to fit
            // the outer halves; with a 3px stroke, 230 + 3 + 0.5 rounds to 233.
            int fullWidth = (int) (contentWidth + strokeWidth + 0.5F);
            if (widthMode == MeasureSpec.AT_MOST) {
                widthSize = Math.min(fullWidth, widthSize);
            } else {
                widthSize = fullWidth;
            }
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            int fullHeight = (int) (cellSize + strokeWidth + 0.5F);
            if (heightMode == MeasureSpec.AT_MOST) {
                heightSize = Math.min(fullHeight, heightSize);
            } else {
                heightSize = fullHeight;
            }
        }
        // Horizontal centring in onDraw uses the width of "8" for every character.
        charWidth = textPaint.measureText("8");
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Until the first size change the rectangle is empty, so nothing is drawn before layout.
        cellRect.set(0, 0, cellSize, cellSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int state = canvas.save();
        Editable text = getEditableText();
        // Centres the row in the view; integer division drops half a pixel when the spare space is
        // odd.
        canvas.translate((getWidth() - contentWidth) / 2, (getHeight() - contentHeight) / 2);
        for (int i = 0; i < maxLength; i++) {
            canvas.drawRect(cellRect, strokePaint);
            if (text != null && text.length() >= i + 1) {
                if (passwordMode) {
                    canvas.drawCircle(cellRect.centerX(), cellRect.centerY(), cellRect.width() / 6.0F, dotPaint);
                } else {
                    // The ascent is negative, so (height - ascent) / 2 puts the baseline below the
                    // cell centre by half the ascent's size, which vertically centres the glyph.
                    canvas.drawText(text, i, i + 1, (cellRect.width() - charWidth) / 2, (cellRect.height() - textPaint.ascent()) / 2, textPaint);
                }
            }
            // Moves the origin to the next cell, so the same cellRect is reused for every cell.
            canvas.translate(cellRect.width() + cellSpacing, 0);
        }
        canvas.restoreToCount(state);
    }

    @Override
    protected void onCreateContextMenu(ContextMenu menu) {

    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Reports every menu action as handled without calling super, so cut, copy and paste do
        // nothing.
        return true;
    }

    public void setInputListener(InputListener listener) {
        this.listener = listener;
    }

    // Text password, web password or numeric password input types are drawn as dots
    static boolean isPasswordInputType(int inputType) {
        // Keeps only the class and variation bits, so flags such as no-suggestions do not affect
        // the match.
        int variation = inputType & (EditorInfo.TYPE_MASK_CLASS | EditorInfo.TYPE_MASK_VARIATION);
        return variation == (EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD)
                || variation == (EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_WEB_PASSWORD)
                || variation == (EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_VARIATION_PASSWORD);
    }
}
