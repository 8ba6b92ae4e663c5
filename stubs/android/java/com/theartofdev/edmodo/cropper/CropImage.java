// Small replacement of the unavailable com.theartofdev.edmodo.cropper library: only what ProfileFragment calls.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

/**
 * Starts CropImageActivity on a picture and reads back the cropped file. The result comes to the
 * starting fragment's onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
 */
public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    static final String EXTRA_GUIDELINES = "guidelines";
    static final String EXTRA_SHAPE = "shape";
    static final String EXTRA_ASPECT_X = "aspect_x";
    static final String EXTRA_ASPECT_Y = "aspect_y";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** The result in the data of a RESULT_OK answer (the cropped file's Uri); null without data. */
    public static ActivityResult getActivityResult(Intent data) {
        return data == null ? null : new ActivityResult(data.getData());
    }

    public static final class ActivityBuilder {
        private final Uri mSource;
        private CropImageView.Guidelines mGuidelines = CropImageView.Guidelines.ON_TOUCH;
        private CropImageView.CropShape mShape = CropImageView.CropShape.RECTANGLE;
        private boolean mFixAspectRatio;
        private int mAspectX = 1, mAspectY = 1;

        private ActivityBuilder(Uri source) {
            mSource = source;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            mGuidelines = guidelines;
            return this;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape shape) {
            mShape = shape;
            return this;
        }

        /** Without a fixed ratio the whole picture is kept. */
        public ActivityBuilder setFixAspectRatio(boolean fixAspectRatio) {
            mFixAspectRatio = fixAspectRatio;
            return this;
        }

        /** Also fixes the ratio, as the library does. */
        public ActivityBuilder setAspectRatio(int aspectX, int aspectY) {
            mAspectX = aspectX;
            mAspectY = aspectY;
            mFixAspectRatio = true;
            return this;
        }

        public void start(Context context, Fragment fragment) {
            Intent intent = new Intent(context, CropImageActivity.class).setData(mSource)
                    .putExtra(EXTRA_GUIDELINES, mGuidelines.name())
                    .putExtra(EXTRA_SHAPE, mShape.name());
            if (mFixAspectRatio) {
                intent.putExtra(EXTRA_ASPECT_X, mAspectX).putExtra(EXTRA_ASPECT_Y, mAspectY);
            }
            fragment.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static class ActivityResult {
        private final Uri mUri;

        ActivityResult(Uri uri) {
            mUri = uri;
        }

        public Uri getUri() {
            return mUri;
        }
    }
}
