// Stand-in for the TakePhoto library: only the members this app calls.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;

public interface TakePhoto {

    /** Starts the camera, which writes the photo to outPutUri (a file Uri). */
    void onPickFromCapture(Uri outPutUri);

    void onPickFromGallery();

    /** The host's onActivityResult must be passed on here. */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(String imagePath);

        void takeFail(String msg);

        void takeCancel();
    }
}
