/*
 * An AppCompatTextView whose typeface comes from a font key in XML. Both constructors that take an
 * AttributeSet pass it to init after the superclass has finished. init reads the first font_style
 * attribute and tests it against known keys without regard to case. The matching asset under
 * fonts/ becomes the typeface. If no key is given, it uses Montserrat-Light. If the key is
 * unknown, it keeps the typeface from the view's style.
 */
package com.alvetec.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.alvetec.R;

public class TextViewFont extends AppCompatTextView {

    public TextViewFont(Context context) {
        // This constructor never calls init, so a TextViewFont created in code shows the default
        // typeface.
        super(context);
    }

    public TextViewFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init comes after super so the font picked here wins over any typeface applied while the
        // superclass read the attributes.
        init(attrs);
    }

    public TextViewFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            // Only position 0 of the font_style array is read, and the array must be recycled
            // before init returns.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.font_style);
            String path = a.getString(0);
            if (path == null) {
                // Montserrat-Light is loaded when the attribute is missing. If the asset file is
                // not bundled, createFromAsset throws a RuntimeException.
                setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Montserrat-Light.otf"));
            } else {
                if (path.equalsIgnoreCase("montserrat_light")) {
                    setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Montserrat-Light.otf"));
                } else {
                    // This test is not linked by else, so a calibri_o match still runs the
                    // comparisons that follow. They all fail for that key, so Calibri stays
                    // applied.
                    if (path.equalsIgnoreCase("calibri_o")) {
                        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/calibri_o.ttf"));
                    }
                    if (path.equalsIgnoreCase("montserrat_extalight_otf")) {
                        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Montserrat-ExtraLight.otf"));
                    } else {
                        // montserrat_light_otf and montserrat_light both load the same
                        // Montserrat-Light file.
                        if (path.equalsIgnoreCase("montserrat_light_otf")) {
                            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Montserrat-Light.otf"));
                        } else {
                            if (path.equalsIgnoreCase("montserrat_medium_otf")) {
                                setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Montserrat-Medium.otf"));
                            } else {
                                if (path.equalsIgnoreCase("montserrat_regular_ttf")) {
                                    setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Montserrat-Regular.ttf"));
                                } else {
                                    if (path.equalsIgnoreCase("montserrat__semibold_otf")) {
                                        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Montserrat-SemiBold.otf"));
                                    } else {
                                        if (path.equalsIgnoreCase("typo_round_regular_demo_otf")) {
                                            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Typo_Round_Regular_Demo.otf"));
                                        } else {
                                            // roboto_regular is recognised here and in
                                            // EditTextFont but not by ButtonFont. Keys that reach
                                            // past this test, including an empty string, change
                                            // nothing.
                                            if (path.equalsIgnoreCase("roboto_regular")) {
                                                setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/ROBOTO-REGULAR_0.TTF"));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // After recycle, the TypedArray belongs to the pool again and is not touched.
            a.recycle();
        }
    }
}
