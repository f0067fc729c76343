// Stand-in for the Android-PickerView library: only the members this app calls.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the options (their toString()) as a single-choice dialog. Tapping an option reports it to
 * the change listener, like moving the wheel; the submit button reports the chosen index to the
 * select listener.
 */
public class OptionsPickerView<T> {

    private final Context context;
    private final String title;
    private final String submitText;
    private final String cancelText;
    private final OnOptionsSelectListener selectListener;
    private final OnOptionsSelectChangeListener changeListener;
    private List<T> items = new ArrayList<T>();
    private int selected;
    private AlertDialog dialog;

    public OptionsPickerView(Context context, String title, String submitText, String cancelText, int selected,
                             OnOptionsSelectListener selectListener, OnOptionsSelectChangeListener changeListener) {
        this.context = context;
        this.title = title;
        this.submitText = submitText;
        this.cancelText = cancelText;
        this.selected = selected;
        this.selectListener = selectListener;
        this.changeListener = changeListener;
    }

    public void setPicker(List<T> optionsItems) {
        items = optionsItems;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * This stub shows the options in a single-choice AlertDialog instead of the library's wheel
     * picker at the bottom of the screen.
     */
    public void show() {
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        if (selected >= labels.length) {
            selected = 0;
        }
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(labels, selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        selected = which;
                        if (changeListener != null) {
                            changeListener.onOptionsSelectChanged(which, 0, 0);
                        }
                    }
                })
                .setPositiveButton(submitText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (selectListener != null && selected < items.size()) {
                            // In this stub the second and third indices are always 0 and the view
                            // is null, whereas the library passes the view that was clicked.
                            selectListener.onOptionsSelect(selected, 0, 0, null);
                        }
                    }
                })
                .setNegativeButton(cancelText, null)
                .show();
    }
}
