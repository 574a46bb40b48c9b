/*
 * Stand-in for ML Kit's TextRecognizer (the served one needs Android native libraries): runs
 * Debian's tesseract on the image in the background and completes a real Task with the text.
 */
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

public final class TextRecognizer {
    public Task<Text> process(InputImage image) {
        return Tasks.call(Executors.newSingleThreadExecutor(), () -> {
            // Text comes from the tesseract program, not ML Kit's model; a non-zero exit fails the
            // task with IOException.
            Process process = new ProcessBuilder("tesseract", image.file.getAbsolutePath(), "stdout").redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (process.waitFor() != 0) {
                throw new IOException("tesseract failed");
            }
            return new Text(out.trim());
        });
    }
}
