// Small replacement of the unavailable com.theartofdev.edmodo.cropper library: only the options ProfileFragment sets.
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    /** ON draws the rule-of-thirds lines over the crop frame; OFF and ON_TOUCH do not. */
    public enum Guidelines { OFF, ON_TOUCH, ON }

    /** The frame drawn over the picture. The saved picture is always the rectangle. */
    public enum CropShape { RECTANGLE, OVAL }
}
