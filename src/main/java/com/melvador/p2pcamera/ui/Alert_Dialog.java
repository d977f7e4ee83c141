/*
 * A dialog with a title, one text field and up to two buttons. Builder collects the texts and
 * listeners, and create() inflates the layout, fills it and wires the buttons. The result is then
 * kept in the dialog. Callers read the typed text through getMessage, usually from the positive
 * listener.
 */
package com.melvador.p2pcamera.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvador.p2pcamera.R;

/**
 * 带输入框的自定义对话框: a title, one text field (getMessage() returns what was typed) and up
 * to two buttons. Built with Alert_Dialog.Builder.
 */
public class Alert_Dialog extends Dialog {

	/**
	 * Set only by Builder.create, which is why getMessage returns null on a dialog made by calling
	 * a constructor directly.
	 */
	private EditText mEdit;

	public Alert_Dialog(Context context) {
		super(context);
	}

	public Alert_Dialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * 输入框中的文字 (not trimmed); null before create() has built the dialog.
	 */
	public String getMessage() {
		if (mEdit == null) {
			return null;
		}
		return mEdit.getText().toString();
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * 输入框的初始文字
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * A button without text is hidden. Each button calls its listener with the dialog and
		 * BUTTON_POSITIVE / BUTTON_NEGATIVE, then closes the dialog (as AlertDialog does).
		 */
		public Alert_Dialog create() {
			LayoutInflater inflater = LayoutInflater.from(context);
			// Uses the app's Dialog style rather than the default dialog theme.
			final Alert_Dialog dialog = new Alert_Dialog(context, R.style.Dialog);
			// Inflated without a parent, so the layout params are passed to setContentView
			// instead.
			View layout = inflater.inflate(R.layout.alert_dialog, null);
			dialog.setContentView(layout, new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));

			TextView titleView = (TextView) layout.findViewById(R.id.title);
			// A null title hides the title view, while an empty string still shows it.
			if (title != null) {
				titleView.setText(title);
			} else {
				titleView.setVisibility(View.GONE);
			}

			dialog.mEdit = (EditText) layout.findViewById(R.id.edit);
			if (message != null) {
				dialog.mEdit.setText(message);
			}

			Button positiveButton = (Button) layout.findViewById(R.id.positiveButton);
			if (positiveButtonText != null) {
				positiveButton.setText(positiveButtonText);
				positiveButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// The listener fields are read when the button is clicked, so a later
						// setPositiveButton on the same builder changes which listener runs,
						// though not the button text.
						if (positiveButtonClickListener != null) {
							positiveButtonClickListener.onClick(dialog,
									DialogInterface.BUTTON_POSITIVE);
						}
						// Dismissed after the listener, so the listener can still call getMessage
						// on the open dialog.
						dialog.dismiss();
					}
				});
			} else {
				positiveButton.setVisibility(View.GONE);
			}

			Button negativeButton = (Button) layout.findViewById(R.id.negativeButton);
			if (negativeButtonText != null) {
				negativeButton.setText(negativeButtonText);
				negativeButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (negativeButtonClickListener != null) {
							negativeButtonClickListener.onClick(dialog,
									DialogInterface.BUTTON_NEGATIVE);
						}
						// Closes after the listener, just like the positive button; a null
						// listener only closes the dialog.
						dialog.dismiss();
					}
				});
			} else {
				negativeButton.setVisibility(View.GONE);
			}
			return dialog;
		}
	}
}
