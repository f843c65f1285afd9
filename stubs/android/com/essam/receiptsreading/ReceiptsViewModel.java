// Stand-in of the receipt text reader (com.essam.receiptsreading.ReceiptsViewModel), which no registry serves: there is no text recognition engine here, so reading a receipt fails with that reason.
package com.essam.receiptsreading;

import com.google.firebase.ml.vision.common.FirebaseVisionImage;

public class ReceiptsViewModel {
    public interface OnSuccessListener<T> {
        void onSuccess(T result);
    }

    public interface OnFailureListener {
        void onFailure(Exception e);
    }

    /** The outcome of one reading: the text found, or why none was read. */
    public static class Reading {
        private final String text;
        private final Exception failure;

        Reading(String text, Exception failure) {
            this.text = text;
            this.failure = failure;
        }

        public Reading addOnSuccessListener(OnSuccessListener<String> listener) {
            if (failure == null) listener.onSuccess(text);
            return this;
        }

        public Reading addOnFailureListener(OnFailureListener listener) {
            if (failure != null) listener.onFailure(failure);
            return this;
        }
    }

    public static class TextDetector {
        public Reading processImage(FirebaseVisionImage image) {
            return new Reading(null, new UnsupportedOperationException("No text recognition engine on this device"));
        }
    }

    private final TextDetector textDeviceDetector = new TextDetector();

    public TextDetector getTextDeviceDetector() {
        return textDeviceDetector;
    }
}
