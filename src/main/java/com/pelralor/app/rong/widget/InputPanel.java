/*
 * Lays out its two children in code, with the text box taking all the width the button leaves. A
 * send click does nothing when the text is empty or only spaces, or while no listener is set.
 * Otherwise it passes the untrimmed text on and empties the box. hideKeyboard asks the input
 * method manager to close the keyboard for the box's window.
 */
package com.pelralor.app.rong.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Chat input row: a text box and a send button. Send hands the typed text to the listener and
 * clears the box; an empty box sends nothing.
 */
public class InputPanel extends LinearLayout {

    private EditText textEditor;
    private InputPanelListener listener;

    public InputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);

        textEditor = new EditText(context);
        textEditor.setHint("说点什么吧...");
        textEditor.setSingleLine(true);
        // A width of 0 with weight 1 lets the box fill whatever space is left after the button is
        // measured.
        addView(textEditor, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        Button sendBtn = new Button(context);
        sendBtn.setText("发送");
        sendBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = textEditor.getText().toString();
                // The trim is only used for the check; "  hi " is sent with its spaces.
                if (text.trim().length() > 0 && listener != null) {
                    listener.onSendClick(text);
                    textEditor.setText("");
                }
            }
        });
        addView(sendBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPanelListener(InputPanelListener listener) {
        this.listener = listener;
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(textEditor.getWindowToken(), 0);
    }

    public interface InputPanelListener {
        void onSendClick(String text);
    }
}
