// Stand-in for the TakePhoto library: only the members this app calls.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Starts the camera or the gallery from the fragment and reports the picked image as a file
 * path. A gallery pick that is not a file Uri is first copied into a .jpg file in the app's cache
 * directory.
 */
public class TakePhotoImpl implements TakePhoto {

    private static final int CODE_CAPTURE = 0x3101;
    private static final int CODE_GALLERY = 0x3102;

    private final Fragment fragment;
    private final TakeResultListener listener;
    private Uri outPutUri;
    /** The code of the request in flight; a result is handled once even when delivered twice. */
    private int pending;

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        this.outPutUri = outPutUri;
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, outPutUri), CODE_CAPTURE);
    }

    @Override
    public void onPickFromGallery() {
        start(new Intent(Intent.ACTION_PICK).setType("image/*"), CODE_GALLERY);
    }

    private void start(Intent intent, int requestCode) {
        try {
            pending = requestCode;
            fragment.startActivityForResult(intent, requestCode);
        } catch (RuntimeException e) {
            pending = 0;
            listener.takeFail(e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int code = requestCode & 0xffff;
        if (pending == 0 || code != pending) {
            return;
        }
        pending = 0;
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
        } else if (code == CODE_CAPTURE) {
            listener.takeSuccess(outPutUri.getPath());
        } else if (data == null || data.getData() == null) {
            listener.takeFail("No image picked");
        } else {
            String path;
            try {
                path = toPath(data.getData());
            } catch (Exception e) {
                listener.takeFail(e.getMessage());
                return;
            }
            listener.takeSuccess(path);
        }
    }

    private String toPath(Uri uri) throws Exception {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Activity activity = fragment.getActivity();
        File file = new File(activity.getCacheDir(), "take_photo_" + System.currentTimeMillis() + ".jpg");
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(uri.toString());
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return file.getPath();
    }
}
