/*
 * Stand-in for ML Kit's InputImage (the served ML Kit needs Android native libraries): the image
 * is kept as a PNG/JPEG file for the tesseract-based TextRecognizer stand-in.
 */
package com.google.mlkit.vision.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class InputImage {
    public final File file;

    private InputImage(File file) {
        this.file = file;
    }

    public static InputImage fromFilePath(Context context, Uri uri) throws IOException {
        File file = File.createTempFile("input", ".img", context.getCacheDir());
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) throw new IOException("Cannot open " + uri);
            in.transferTo(out);
        }
        return new InputImage(file);
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) throws IOException {
        // rotationDegrees is ignored here, while ML Kit uses it to rotate the image before
        // recognition.
        File file = File.createTempFile("input", ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new InputImage(file);
    }
}
