// Stand-in for the SVProgressHUD library: only the members this app calls.
package com.bigkoo.svprogresshud;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short status message, as a Toast.
 */
public class SVProgressHUD {
    private final Context mContext;

    public SVProgressHUD(Context context) {
        mContext = context;
    }

    public void showErrorWithStatus(String status) {
        Toast.makeText(mContext, status, Toast.LENGTH_SHORT).show();
    }

    public void showInfoWithStatus(String status) {
        Toast.makeText(mContext, status, Toast.LENGTH_SHORT).show();
    }
}
