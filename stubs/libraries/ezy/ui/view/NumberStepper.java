// Stand-in for the NumberStepper library: only the members this app calls.
package ezy.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A "-" button, the value and a "+" button. The buttons step the value by one, never below 1,
 * and report the new value to the listener.
 */
public class NumberStepper extends LinearLayout {

    public interface OnValueChangedListener {
        void onValueChanged(NumberStepper view, int value);
    }

    private static final int MIN_VALUE = 1;

    private final Button minus;
    private final TextView valueView;
    private int value = MIN_VALUE;
    private OnValueChangedListener listener;

    public NumberStepper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        minus = step(context, "-", -1);
        valueView = new TextView(context);
        valueView.setGravity(Gravity.CENTER);
        valueView.setSingleLine();
        addView(valueView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        step(context, "+", 1);
        setValue(MIN_VALUE, false);
    }

    private Button step(Context context, String label, final int delta) {
        Button button = new Button(context);
        button.setText(label);
        // the three share the stepper's width, so narrow columns keep them on one line
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setPadding(0, 0, 0, 0);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setValue(value + delta, true);
            }
        });
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    /** Shows the value (raised to the minimum); notify passes it on to the listener. */
    public void setValue(int value, boolean notify) {
        this.value = Math.max(MIN_VALUE, value);
        valueView.setText(String.valueOf(this.value));
        minus.setEnabled(this.value > MIN_VALUE);
        if (notify && listener != null) {
            listener.onValueChanged(this, this.value);
        }
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.listener = listener;
    }
}
