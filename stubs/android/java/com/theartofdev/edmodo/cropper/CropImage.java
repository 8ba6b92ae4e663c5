package com.theartofdev.edmodo.cropper;

// SKELETON: placeholder so the build compiles while the real stand-in is written; must not stay.
public final class CropImage {
    public static ActivityBuilder activity(android.net.Uri uri) { return new ActivityBuilder(); }
    public static ActivityResult getActivityResult(android.content.Intent data) { return null; }
    public static final class ActivityBuilder {
        public ActivityBuilder setGuidelines(CropImageView.Guidelines g) { return this; }
        public ActivityBuilder setCropShape(CropImageView.CropShape s) { return this; }
        public ActivityBuilder setFixAspectRatio(boolean b) { return this; }
        public ActivityBuilder setAspectRatio(int x, int y) { return this; }
        public void start(android.content.Context context, androidx.fragment.app.Fragment fragment) { }
    }
    public static class ActivityResult {
        public android.net.Uri getUri() { return null; }
    }
}
