/*
 * Shows a full-width chat input popup at the bottom of the screen and closes it when the soft
 * keyboard hides. The constructor inflates the layout and registers the popup as its own dismiss
 * listener and as a keyboard visibility listener. A hidden keyboard leads to dismiss, and dismiss
 * leads to closeKeyboard. setInputPanelListener both attaches the send listener and shows the
 * window, so callers must use it to display the popup.
 */
package com.pelralor.app.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.pelralor.app.R;
import com.pelralor.app.mvp.utils.KeyBoardShowListener;
import com.pelralor.app.rong.widget.InputPanel;

public class CommentPopupWindow extends PopupWindow implements KeyBoardShowListener.OnKeyboardVisibilityListener, PopupWindow.OnDismissListener {
	
	private Context context;
	private View contentView;
	private InputPanel inputPanel;

	public CommentPopupWindow(Context context) {
		super(context);
		this.context = context;
		initPopup();
	}

	private void initPopup() {

		contentView = View.inflate(context, R.layout.popup_comment_input, null);

		inputPanel = (InputPanel) contentView.findViewById(R.id.input_panel);

		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// A non-null background is set together with setOutsideTouchable so that touches outside
		// the window can dismiss it.
		setBackgroundDrawable(new BitmapDrawable());
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setOnDismissListener(this);

		KeyBoardShowListener mKeyBoardShowListener = new KeyBoardShowListener(context);
		// The cast requires the context to be an Activity; closeKeyboard casts it the same way.
		mKeyBoardShowListener.setKeyboardListener(this,(Activity)context);
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		if (!visible) {
			dismiss();
		}
	}

	@Override
	public void onDismiss() {
		closeKeyboard();
		dismiss();
	}

	public void setInputPanelListener(InputPanel.InputPanelListener l) {
		inputPanel.setPanelListener(l);

		showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
		inputPanel.hideKeyboard();
	}
	//当返回键点击或者输入法消失时，关闭输入法

	public void closeKeyboard(){

		// peekDecorView returns null while the window has no decor yet, and then there is no
		// window token to hide the keyboard from.
		View view = ((Activity)context).getWindow().peekDecorView();

		if (view != null) {

			InputMethodManager inputmanger = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
