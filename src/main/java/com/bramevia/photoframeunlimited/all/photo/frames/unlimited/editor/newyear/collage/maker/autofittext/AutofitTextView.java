/*
 * Subclasses the library view, adding only the constructor that layout inflation calls and passing
 * context and attributes straight through.
 */
package com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.autofittext;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A TextView that shrinks its text to fit one line, from me.grantland:autofittextview. Made
 * only from layouts.
 */
public class AutofitTextView extends me.grantland.widget.AutofitTextView {

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
