// Stand-in for the RongCloud IM SDK (IMKit): the chat input bar: a text box and a send button that hands the
// text to the conversation it belongs to.
package io.rong.imkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class RongExtension extends LinearLayout {

    /** Told the text when the send button is clicked (stand-in plumbing for ConversationFragment). */
    public interface OnSendListener {
        void onSend(Button sendButton, String text);
    }

    private final EditText inputEditText;
    private final Button sendButton;
    private OnSendListener onSendListener;

    public RongExtension(Context context) {
        this(context, null);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inputEditText = new EditText(context);
        addView(inputEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setOnClickListener(v -> {
            if (onSendListener != null) {
                onSendListener.onSend(sendButton, inputEditText.getText().toString());
            }
        });
        addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getInputEditText() {
        return inputEditText;
    }

    public Button getSendButton() {
        return sendButton;
    }

    public void setOnSendListener(OnSendListener listener) {
        onSendListener = listener;
    }

    /** Adds the plugin's button to the bar; a click hands the plugin the fragment and this bar. */
    public void addPlugin(io.rong.imkit.plugin.IPluginModule plugin, androidx.fragment.app.Fragment fragment) {
        Button button = new Button(getContext());
        button.setText(plugin.obtainTitle(getContext()));
        button.setOnClickListener(v -> plugin.onClick(fragment, this));
        addView(button, getChildCount() - 1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
