package com.theartofdev.edmodo.cropper;

// SKELETON: placeholder so the build compiles while the real stand-in is written; must not stay.
public class CropImageView {
    public enum Guidelines { OFF, ON_TOUCH, ON }
    public enum CropShape { RECTANGLE, OVAL }
}
