/*
 * Adds send and voice-input rules on top of the Rong IM conversation fragment. A typed message
 * goes from onSendToggleClick through blacklist and friend checks (only when the chat activity has
 * no user role), then to sendWithWarning, which filters the text and may show a warning dialog
 * before the base class sends it. Voice input first asks for RECORD_AUDIO through PermissionX and
 * passes the touch to the base class only when the permission is granted. Two event-bus observers
 * send a phone string directly and put a chosen quick phrase into the input box. The extension
 * field set in onCreateView is what the quick-phrase observer writes into.
 */
package com.pelviza.live.blinddate.page.imkit.message;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.pelviza.live.blinddate.entity.UserRelationBean;
import com.pelviza.live.blinddate.page.imkit.ChatActivity;
import com.pelviza.live.lib.common.widget.dialog.AlertDialog;
import com.mengda.meihao.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.fragment.ConversationFragment;

import java.util.List;

import com.permissionx.guolindev.request.PermissionBuilder;
import kotlin.jvm.functions.Function2;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import unnamed.MessageApi;
import com.permissionx.guolindev.callback.RequestCallback;
import unnamed.CacheSp;
import unnamed.ToastUtils;
import unnamed.StringTrimUtils;
import unnamed.ServiceLocator;
import kotlin.Unit;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

public class ChatConversationFragment extends ConversationFragment {

    /**
     * The input extension from the base layout, looked up in onCreateView. It is null before the
     * view exists, so readers must check it.
     */
    public RongExtension extension;

    /**
     * Never reset, so the phone observer below is registered at most once per fragment instance,
     * not on every resume.
     */
    private boolean phoneObserverAdded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        extension = (RongExtension) view.findViewById(R.id.rc_extension);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        if (activity == null || phoneObserverAdded) {
            return;
        }
        phoneObserverAdded = true;
        // The observer is bound to the activity's lifecycle, not the fragment's. It calls the base
        // send directly, so phone strings skip the filter, the relation checks and the warning
        // dialog.
        LiveEventBus.get("key_bus_send_phone", String.class).observe(activity, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                ChatConversationFragment.super.onSendToggleClick(null, s);
            }
        });
    }

    @Override
    public void onSendToggleClick(View v, final String text) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Only a ChatActivity host gets any send; under any other activity the tap does nothing.
        if (activity instanceof ChatActivity) {
            ChatActivity chatActivity = ((ChatActivity) activity);

            final String userRole = chatActivity.getUserRole();
            String targetId = chatActivity.getCurrentTargetUid();
            // The filtered text is what is actually sent. The raw text is passed along but is not
            // sent by sendWithWarning.
            final String filterText = StringTrimUtils.filter(targetId, text);

            // The relation checks only apply when no role is set
            if (TextUtils.isEmpty(userRole)) {
                // The activity's static relation is preferred, with the cached copy as fallback.
                // If both are null, the message is sent without relation checks.
                UserRelationBean userRelationBean = resolveUserRelation(ChatActivity.getUserRelation());
                if (userRelationBean != null) {
                    // The blacklist is checked before the friend switch. For example, hasBlack
                    // "0", friendChatSwitch "1" and isFriend "0" shows the not-friend toast and
                    // sends nothing. With friendChatSwitch "0", friendship is not checked.
                    if ("1".equals(userRelationBean.getHasBlack())) {
                        ToastUtils.show("拉黑状态未解除,不能进行此操作");
                    } else {
                        if ("1".equals(userRelationBean.getFriendChatSwitch())) {
                            if ("1".equals(userRelationBean.isFriend())) {
                                sendWithWarning(activity, v, filterText, text, targetId);
                            } else {
                                ToastUtils.show("你还不是对方好友,不能进行此操作");
                            }
                        } else {
                            sendWithWarning(activity, v, filterText, text, targetId);
                        }
                    }
                } else {
                    sendWithWarning(activity, v, filterText, text, targetId);
                }
            } else {
                sendWithWarning(activity, v, filterText, text, targetId);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MessageApi chatApi = ServiceLocator.getInstance().get(MessageApi.class);

        // Bound to the fragment's lifecycle. The phrase replaces any typed text, and the cursor
        // moves to its end so typing continues after it.
        LiveEventBus.get("key_bus_select_quick_phrase", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (!TextUtils.isEmpty(s) && null != extension) {
                    EditText inputEditText = extension.getInputEditText();
                    inputEditText.setText(s);
                    inputEditText.setSelection(s.length());
                }
            }
        });
    }

    @Override
    public void onVoiceInputToggleTouch(View v, MotionEvent event) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (activity instanceof ChatActivity) {
            // As with sending, voice input is forwarded only when the host is a ChatActivity.
            PermissionBuilder permission = PermissionX.init(activity).permissions("android.permission.RECORD_AUDIO");
            permission.explainReasonBeforeRequest();
            permission.onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                @Override
                public void onExplainReason(@NonNull ExplainScope rationale, @NonNull List<String> permissions, boolean onceRetry) {
                    // The boolean from PermissionX picks which explanation text is shown. Both
                    // dialogs offer the same confirm and cancel buttons.
                    if (onceRetry) {
                        rationale.showRequestReasonDialog(permissions,
                                getString(R.string.permission_explain_reason_11),
                                "确定", "取消");
                    } else {
                        rationale.showRequestReasonDialog(permissions, "请在设置中开启以下权限", "确定", "取消");
                    }
                }
            });
            // Runs for permissions PermissionX can no longer request in-app and must send the user
            // to system settings for.
            permission.onForwardToSettings(new ForwardToSettingsCallback() {
                @Override
                public void onForwardToSettings(@NonNull ForwardScope denied, @NonNull List<String> permissions) {
                    denied.showForwardToSettingsDialog(permissions, "你需要去设置中开启权限", "确定", "取消");
                }
            });

            permission.request(new RequestCallback() {
                @Override
                public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                    if (allGranted) {
                        // The original view and MotionEvent are replayed to the base class only
                        // after the asynchronous permission result arrives. On denial, only a
                        // toast is shown.
                        ChatConversationFragment.super.onVoiceInputToggleTouch(v, event);
                    } else {
                        ToastUtils.show("缺少必要权限!");
                    }
                }
            });
        }
    }

    @Nullable
    public final UserRelationBean resolveUserRelation(UserRelationBean userRelationBean) {
        // Returns the argument when it is present; otherwise returns whatever is cached under
        // KEY_USER_RELATION, which may be null.
        if (userRelationBean != null) {
            return userRelationBean;
        }
        return CacheSp.get("KEY_USER_RELATION", null);
    }

    public final void sendWithWarning(Context context, View v, final String filterText, final String text, String targetId) {
        // If filtering leaves nothing, the send is dropped silently, with no toast or dialog.
        if (TextUtils.isEmpty(filterText)) {
            return;
        }
        // Once the ignore flag is stored as true, every later send goes straight through and no
        // dialog is built.
        if (CacheSp.get("KEY_IGNORE_WARNING_MSG_TEXT", false)) {
            ChatConversationFragment.super.onSendToggleClick(v, filterText);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setContentView(R.layout.dialog_dynamic_green_tip);
            // Confirming sends the filtered text and then dismisses. The view passed to the base
            // class here is the clicked dialog button, not the original send view.
            builder.setOnClickListener(R.id.tvConfirm, new Function2<View, AlertDialog, Unit>() {
                @Override
                public Unit invoke(View v, AlertDialog popup) {
                    ChatConversationFragment.super.onSendToggleClick(v, filterText);
                    popup.dismiss();
                    return Unit.INSTANCE;
                }
            });
            builder.setText(R.id.tvContent, context.getString(R.string.green_text_warning_tip));
            AlertDialog dialog = builder.create();
            ImageView view = (ImageView) dialog.getView(R.id.ivArrow);
            // The ignore row toggles the arrow's selected state and saves it at once. Ticking it
            // and then cancelling still suppresses the dialog for future sends.
            dialog.setOnClickListener(R.id.llIgnore, new Function2<View, AlertDialog, Unit>() {
                @Override
                public Unit invoke(View v, AlertDialog popup) {
                    boolean selected = !view.isSelected();
                    view.setSelected(selected);
                    CacheSp.put("KEY_IGNORE_WARNING_MSG_TEXT", selected);
                    return Unit.INSTANCE;
                }
            });
            dialog.show();
        }
    }

}
