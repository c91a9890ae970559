package com.ralsatia.kexiaobaorobotp2p.ui.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;

/** Intents of the head-photo picker: gallery, camera and crop. */
public class ImageActions {

    public static Intent actionPickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    public static boolean isImageCaptureAvailable(Context context) {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).resolveActivity(context.getPackageManager()) != null;
    }

    /** A camera intent whose photo goes to a new image entry of the media store. */
    public static Intent actionCapture(Context context) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "head_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            throw new IOException("no place for the photo");
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /** The photo a camera intent of {@link #actionCapture} produced; null when none was taken. */
    public static Uri capturedImage(Context context, Intent captureIntent, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || captureIntent == null) {
            return null;
        }
        Uri uri = captureIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (uri == null && data != null) {
            uri = data.getData();
        }
        return uri;
    }

    /** A square crop of uri, size x size pixels, returned in the result's data. */
    public static Intent actionCrop(Context context, Uri uri, int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", true);
        return intent;
    }
}
