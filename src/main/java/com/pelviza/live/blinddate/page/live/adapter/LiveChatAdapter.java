/*
 * Binds live-room chat messages into a RecyclerView, choosing a row layout from each message's
 * negative type code and filling that row with styled text. The layout chooser passed to the
 * superclass and convert() branch on the same codes. User-authored types (-3, -4, -5, -6, -9) all
 * go through bindUserItem, which sets the avatar, the guard or lover label, the message spans and
 * an optional chat-bubble background. Gift icons and bubble images load asynchronously, so the
 * text view is tagged with the bound bean and the bubble URL, and each callback checks these tags
 * before it changes a possibly recycled row. Downloaded bubble bitmaps are kept in bitmapCache for
 * reuse by later binds.
 */
package com.pelviza.live.blinddate.page.live.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pelviza.live.blinddate.page.live.bean.LiveChatBean;
import com.pelviza.live.blinddate.widget.ColorfulText;
import com.pelviza.live.blinddate.widget.view.GoodUserIdView;
import com.pelviza.live.blinddate.widget.view.HeadView;
import com.pelviza.live.blinddate.widget.view.HeadViewLayer;
import com.pelviza.live.blinddate.widget.view.LevelView;
import com.pelviza.live.blinddate.widget.view.SexAgeView;
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter;
import com.mengda.meihao.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.ChatImageSpan;
import unnamed.ChatSpanHelper;
import com.bumptech.glide.request.target.CustomTarget;
import unnamed.ImageLoader;
import unnamed.MultiItemTypeSupport;
import com.bumptech.glide.request.transition.Transition;
import unnamed.NinePatchBuilder;
import unnamed.ResourceFormatter;
import com.bumptech.glide.request.target.SimpleTarget;
import unnamed.ScreenUtils;

public class LiveChatAdapter extends RecyclerViewCommonAdapter<LiveChatBean> {
    /**
     * Inner padding of the message bubble. bindUserItem applies it on every bind, before it picks
     * the bubble background.
     */
    public final int horizontalPadding = ((int) ScreenUtils.dp2px(10));
    public final int verticalPadding = ((int) ScreenUtils.dp2px(12));
    /**
     * Keyed by bubble image URL. loadChatBubble fills it when a download finishes, and
     * bindUserItem reads it so that rows sharing a bubble can build their background without
     * starting another load.
     */
    public Map<String, Bitmap> bitmapCache = new HashMap<>(); // 缓存已加载的Bitmap

    public LiveChatAdapter(@NonNull Context context, @NonNull List<LiveChatBean> dataList) {
        super(context, dataList, new MultiItemTypeSupport<LiveChatBean>() {
            @Override
            public int getLayoutId(LiveChatBean bean) {
                if (bean.getMessageType() == -1) {
                    return R.layout.item_chatroom_type_platform_announcement;
                } else if (bean.getMessageType() == -7) {
                    return R.layout.item_chatroom_type_join_group;
                } else if (bean.getMessageType() == -2) {
                    return R.layout.item_chatroom_type_system;
                } else if (bean.getMessageType() == -3 || bean.getMessageType() == -4) {
                    return R.layout.item_chatroom_type_normal;
                } else if (bean.getMessageType() == -6) {
                    return R.layout.item_chatroom_type_eit_u;
                } else if (bean.getMessageType() == -5) {
                    return R.layout.item_chatroom_type_gift;
                } else if (bean.getMessageType() == -8) {
                    return R.layout.item_chatroom_type_red_package;
                } else if (bean.getMessageType() == -9) {
                    return R.layout.item_chatroom_type_share_living;
                } else if (bean.getMessageType() == -10) {
                    return R.layout.item_chatroom_type_sys_text_msg;
                } else if (bean.getMessageType() == -11) {
                    return R.layout.item_chatroom_type_guide_share_living;
                } else if (bean.getMessageType() == -12) {
                    return R.layout.item_chatroom_type_guide_join_group;
                } else {
                    return R.layout.item_chatroom_type_unknown;
                }
            }
        });
    }

    @Override
    public void convert(@NonNull RecyclerViewCommonViewHolder holder, @NonNull LiveChatBean bean, @NonNull int position) {
        // Dispatches on the same type codes as the layout chooser. Code -8 and any unlisted code
        // bind nothing, so those rows show only their layout's static content.
        if (bean.getMessageType() == -1) {
            //平台消息
            holder.setText(R.id.tvContent, bean.getText());
        } else if (bean.getMessageType() == -8) {
            //红包消息
        } else if (bean.getMessageType() == -7) {
            //加入群聊,多个字段
            TextView tvItemContent = (TextView) holder.getView(R.id.tvItemContent);
            tvItemContent.setText(buildJoinGroupText(bean));
        } else if (bean.getMessageType() == -10) {
            //系统消息
            TextView tvItemContent = (TextView) holder.getView(R.id.tvItemContent);
            tvItemContent.setText(buildSystemText(bean));
        } else if (bean.getMessageType() == -11) {
            //引导分享直播间消息
            TextView tvContent = (TextView) holder.getView(R.id.tvContent);
            tvContent.setText(buildSystemText(bean));
        } else if (bean.getMessageType() == -12) {
            //引导入群消息
            HeadView headView = (HeadView) holder.getView(R.id.headView);
            headView.setHeadUrl(bean.getGroupOwnerAvatar());
        } else if (bean.getMessageType() == -2) {
            //系统通知
            ColorfulText colorfulText = (ColorfulText) holder.getView(R.id.tvSystem);
            // Cleared first so that the appends below start from an empty line for this bean.
            colorfulText.setText("");
            // The title segment, with a full-width colon and a separator, appears only when the
            // title is non-empty. The content is always appended.
            if (!bean.getSystemTitle().isEmpty()) {
                colorfulText.appendText(bean.getSystemTitle() + "：", getColor(R.color.color_F89889), 12, true).appendSeparator();
            }
            colorfulText.appendText(bean.getSystemContent(), getColor(R.color.color_F89889), 12, true);
            if (!bean.getSystemUrl().isEmpty()) {
                colorfulText.appendSeparator();
                // The "立即查看" link appears only when a system URL is present. The position passed
                // to the listener is the one captured at bind time.
                colorfulText.appendClickableText(" 立即查看 >", getColor(R.color.color_4591FF), 12, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (richTextClickListener != null) {
                            richTextClickListener.onRichTextClick(v, position);
                        }
                    }
                });
            }
        } else if (bean.getMessageType() == -3 || bean.getMessageType() == -4) {
            //普通消息
            bindUserItem(holder, bean);
        } else if (bean.getMessageType() == -6) {
            //@消息
            bindUserItem(holder, bean);
        } else if (bean.getMessageType() == -9) {
            //分享直播间,绑定用户布局item
            bindUserItem(holder, bean);
        } else if (bean.getMessageType() == -5) {
            //礼物消息
            bindUserItem(holder, bean);
        }
    }

    /**
     * Builds the gift line as "送给", the receiver name, the gift name, a 15dp gift icon and "x"
     * plus the count. A rose price is appended when blindGift is "1". For example, receiver "Bob",
     * gift "Rose", count 3 and price "10" give "送给BobRose[icon]x3(30玫瑰)". A null drawable falls
     * back to the placeholder gift picture.
     */
    public final SpannableStringBuilder buildGiftText(Drawable drawable, String toNickName, String giftName, String blindGift, int giftNum, String giftPrice) {
        // The count is prefixed with "x", so a count of 3 becomes "x3".
        String format = String.format("x%s", giftNum);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Three placeholder characters. The ChatImageSpan set over range 0 to 3 below draws the
        // icon in their place.
        SpannableString spanPic = new SpannableString("img");
        SpannableString spanText = new SpannableString("送给");
        SpannableString spanToNickName = new SpannableString(toNickName);
        SpannableString spanGiftName = new SpannableString(giftName);
        SpannableString spanGiftNum = new SpannableString(format);

        spanText.setSpan(new ForegroundColorSpan(getColor(R.color.color_FDE998)), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanToNickName.setSpan(new ForegroundColorSpan(getColor(R.color.color_F89889)), 0, toNickName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanGiftName.setSpan(new ForegroundColorSpan(getColor(R.color.color_FDE998)), 0, giftName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanGiftNum.setSpan(new ForegroundColorSpan(getColor(R.color.color_FDE998)), 0, format.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.append(spanText).append(spanToNickName).append(spanGiftName);

        if (drawable != null) {
            //传入的礼物图片
            int giftDp = (int) (ScreenUtils.dp2px(15) + 0.5);
            drawable.setBounds(0, 0, giftDp, giftDp);//需要设图标的边界，否则显示不出来
            spanPic.setSpan(new ChatImageSpan(drawable, 1), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(spanPic);
        } else {
            //使用holder图片
            Drawable drawable2 = ContextCompat.getDrawable(mContext, R.drawable.holder_gift_pic);
            int giftDp = (int) (ScreenUtils.dp2px(15) + 0.5);
            drawable2.setBounds(0, 0, giftDp, giftDp);//需要设图标的边界，否则显示不出来
            spanPic.setSpan(new ChatImageSpan(drawable2, 1), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(spanPic);
        }
        spannableStringBuilder.append(spanGiftNum);

        // The price is added only for blind gifts with a non-empty price. It is the unit price
        // times the count, so "10" with count 3 shows 30. A price that Integer.parseInt rejects
        // throws NumberFormatException, which is caught here, so the line is returned without a
        // price.
        if ("1".equals(blindGift)) {
            try {
                if (!TextUtils.isEmpty(giftPrice)) {
                    String price = ResourceFormatter.format("(%s玫瑰)", Integer.parseInt(giftPrice) * giftNum);
                    SpannableString spanGiftPrice = new SpannableString(price);
                    spanGiftPrice.setSpan(new ForegroundColorSpan(getColor(R.color.color_FDE998)), 0, price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append(spanGiftPrice);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return spannableStringBuilder;
    }

    public final @NonNull
    SpannableStringBuilder buildJoinGroupText(@NonNull LiveChatBean bean) {
        int beJoinTextColor = getColor(R.color.white);//通用颜色
        int userJoinTextColor = getColor(R.color.color_FF6048);//user-join
        int userTextColor = getColor(R.color.color_FEEA93);//user-nickname

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString spanWel = new SpannableString("欢迎");
        spanWel.setSpan(new ForegroundColorSpan(beJoinTextColor), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(spanWel);

        String fromNickName = bean.getFromNickName();
        String toNickName = bean.getToNickName();
        if (!fromNickName.isEmpty()) {
            SpannableString spanFromName = new SpannableString("@" + fromNickName);
            // The span ends one character past the name so that it also covers the leading "@".
            spanFromName.setSpan(new ForegroundColorSpan(userTextColor), 0, fromNickName.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(spanFromName);
        }

        SpannableString spanJoin = new SpannableString("加入");
        spanJoin.setSpan(new ForegroundColorSpan(beJoinTextColor), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(spanJoin);

        if (!toNickName.isEmpty()) {
            SpannableString spanToName = new SpannableString(toNickName);
            spanToName.setSpan(new ForegroundColorSpan(userJoinTextColor), 0, toNickName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(spanToName);
        }

        SpannableString spanDan = new SpannableString("的单身群");
        spanDan.setSpan(new ForegroundColorSpan(beJoinTextColor), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(spanDan);

        return spannableStringBuilder;
    }

    public final @NonNull
    SpannableStringBuilder buildSystemText(@NonNull LiveChatBean bean) {
        String beBlockedText = "系统消息：";
        int beBlockedTextColor = getColor(R.color.color_FEEA4B);
        if (bean.getMessageType() == -10) {
            beBlockedText = "系统消息：";
            beBlockedTextColor = getColor(R.color.color_FEEA4B);
        } else if (bean.getMessageType() == -11) {
            beBlockedText = "美好助手：";
            beBlockedTextColor = getColor(R.color.color_FEF19F);
        }

        int beJoinTextColor = getColor(R.color.white);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString spanWel = new SpannableString(beBlockedText);
        spanWel.setSpan(new ForegroundColorSpan(beJoinTextColor), 0, beBlockedText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(spanWel);

        String text = bean.getText();
        if (!text.isEmpty()) {
            SpannableString spanFromName = new SpannableString(text);
            spanFromName.setSpan(new ForegroundColorSpan(beBlockedTextColor), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(spanFromName);
        }
        return spannableStringBuilder;
    }

    /**
     * Fills the shared user row: good-id badge, level, bubble background, guard or lover label,
     * avatar, truncated nickname, sex and age, message text and user label. Every optional view is
     * reset on its empty path because the row may be recycled from another bean. Gift text can
     * arrive later from Glide, and the bubble from loadChatBubble.
     */
    public final void bindUserItem(@NonNull RecyclerViewCommonViewHolder holder, @NonNull LiveChatBean bean) {
        SexAgeView sexAgeView = (SexAgeView) holder.getView(R.id.sexAgeView);
        TextView textContentTextView = (TextView) holder.getView(R.id.tvTextContent);
        View guardContainer = holder.getView(R.id.llGuardContainer);
        TextView toGuardName = (TextView) holder.getView(R.id.tvToGuardName);
        ImageView guardIcon = (ImageView) holder.getView(R.id.ivGuardIcon);
        HeadViewLayer headViewLayer = (HeadViewLayer) holder.getView(R.id.headViewLayer);
        LevelView levelView = (LevelView) holder.getView(R.id.levelView);
        holder.addOnClickListener(R.id.headViewLayer);
        GoodUserIdView goodUserView = (GoodUserIdView) holder.getView(R.id.goodUserView);
        String beGuardedNickName = bean.getBeGuardedNickName();
        String loverNickName = bean.getLoverNickName();
        String avatarStrokeIconUrl = bean.getAvatarStrokeIconUrl();
        String goodUserId = bean.getGoodUserId();
        // An empty good id hides the badge and also feeds it an empty id, so a recycled badge does
        // not keep the previous user's id.
        if (TextUtils.isEmpty(goodUserId)) {
            goodUserView.setVisibility(View.GONE);
            goodUserView.setupDataSmallSize("");
        } else {
            goodUserView.setVisibility(View.VISIBLE);
            goodUserView.setupDataSmallSize(goodUserId);
        }
        levelView.setUserLevel(bean.getLevelUrl());

        View llContainerLayout = holder.getView(R.id.itemContainer);
        TextView tvNickName = (TextView) holder.getView(R.id.tvNickName);
        textContentTextView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        String chatBubbleUrl = bean.getChatBubbleUrl();
        // Tags the view with this bean's bubble URL even when it is empty. A pending
        // loadChatBubble callback for an earlier bean then finds a different tag and leaves this
        // row's background alone.
        textContentTextView.setTag(R.id.itemContainer, chatBubbleUrl);
        if (!TextUtils.isEmpty(chatBubbleUrl)) {
            Bitmap cachedBitmap = bitmapCache.get(chatBubbleUrl);
            // With a cached bitmap, the nine-patch is built here with stretch values 8 and 16. If
            // the builder returns null, the image is loaded again through loadChatBubble.
            if (cachedBitmap != null) {
                // 使用缓存的Bitmap
                NinePatchBuilder ninePatch = new NinePatchBuilder(mContext.getResources(), cachedBitmap);
                ninePatch.setHorizontalStretch(8);
                ninePatch.setVerticalStretch(16);
                NinePatchDrawable drawable = ninePatch.build();
                if (drawable != null) {
                    textContentTextView.setBackground(drawable);
                } else {
                    loadChatBubble(chatBubbleUrl, textContentTextView);
                }
            } else {
                loadChatBubble(chatBubbleUrl, textContentTextView);
            }
        } else {
            // With no bubble URL, the container background is cleared and the text uses the common
            // rounded shape.
            llContainerLayout.setBackgroundResource(0);
            textContentTextView.setBackgroundResource(R.drawable.shape_chatroom_item_common_bg);
        }

        // The lover name takes precedence over the guarded name. For example, lover "Amy" with
        // guarded "Bob" shows "Amy的情侣" with the lover icon and pink gradient. When both names are
        // empty, the label is hidden and its text and icon are cleared.
        if (TextUtils.isEmpty(loverNickName) && TextUtils.isEmpty(beGuardedNickName)) {
            guardContainer.setVisibility(View.GONE);
            toGuardName.setText("");
            guardIcon.setImageResource(0);
        } else {
            guardContainer.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(loverNickName)) {
                toGuardName.setText(ResourceFormatter.format("%s的情侣", loverNickName));
                guardIcon.setImageResource(R.drawable.icon_lover_chat);
                toGuardName.setBackground(mContext.getDrawable(R.drawable.shape_gradient_f54676_ff72bb_stroke_fbd2e6_round_9));
            } else {
                toGuardName.setText(ResourceFormatter.format("%s的守护", beGuardedNickName));
                guardIcon.setImageResource(R.drawable.icon_guard_chat);
                toGuardName.setBackground(mContext.getDrawable(R.drawable.shape_gradient_e45b1c_ffa645_stroke_ffd65a_round_23));
            }
        }

        // With no avatar URL, sex "2" gets the female default avatar and any other value gets the
        // male one. The stroke frame URL is passed in either case.
        if (TextUtils.isEmpty(bean.getAvatarUrl())) {
            if (bean.getSex().equals("2")) {
                headViewLayer.setAvatarResource(R.drawable.avatar_female, avatarStrokeIconUrl);
            }else {
                headViewLayer.setAvatarResource(R.drawable.avatar_male, avatarStrokeIconUrl);
            }
        } else {
            headViewLayer.setAvatarUrl(bean.getAvatarUrl(), avatarStrokeIconUrl);
        }
        // The text is cleared and the view is tagged with this bean before any async gift load.
        // The Glide callbacks compare this tag by reference and drop results meant for an earlier
        // bean.
        textContentTextView.setText("");
        textContentTextView.setTag(R.id.tvTextContent, bean);
        String nickName = bean.getNickName();
        // Names longer than 6 characters are cut to their first 5 plus "...". For example,
        // "abcdefg" shows as "abcde...", and a 6-character name is shown in full.
        tvNickName.setText(bean.getNickName().length() > 6 ? bean.getNickName().substring(0, 5).concat("...") : nickName);
        sexAgeView.setSexAge(bean.getSex(), bean.getAge());

        // Gift messages use buildGiftText. With a picture URL the text is set only when Glide
        // finishes, and without one it is built right away with the placeholder icon.
        if (bean.getMessageType() == -5) {
            String toNickName = bean.getToNickName();
            String giftName = bean.getGiftName();
            String blindGift = bean.getBlindGift();
            int giftNum = bean.getGiftNum();
            String giftPrice = bean.getGiftPrice();
            if (!TextUtils.isEmpty(bean.getGiftPic())) {
                Glide.with(mContext).asDrawable().load(bean.getGiftPic()).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // The row was rebound to another bean while the icon loaded, so this
                        // result is discarded.
                        if (textContentTextView.getTag(R.id.tvTextContent) != bean) return;
                        SpannableStringBuilder spannableStringBuilder = buildGiftText(resource, toNickName, giftName, blindGift, giftNum, giftPrice);
                        textContentTextView.setText(spannableStringBuilder);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // On failure, the placeholder gift picture is used instead, under the same
                        // rebinding check.
                        if (textContentTextView.getTag(R.id.tvTextContent) != bean) return;
                        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.holder_gift_pic);
                        SpannableStringBuilder spannableStringBuilder = buildGiftText(drawable, toNickName, giftName, blindGift, giftNum, giftPrice);
                        textContentTextView.setText(spannableStringBuilder);
                    }
                });
            } else {
                SpannableStringBuilder spannableStringBuilder = buildGiftText(null, toNickName, giftName, blindGift, giftNum, giftPrice);
                textContentTextView.setText(spannableStringBuilder);
            }

        } else {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // Normal messages append their text only when it is non-empty, so an empty text leaves
            // the bubble blank.
            if (bean.getMessageType() == -3 || bean.getMessageType() == -4) {
                String firstToNickName = bean.getText();
                if (!TextUtils.isEmpty(firstToNickName)) {
                    SpannableString toNickNameSpan = ChatSpanHelper.getInstance().buildSpan(firstToNickName, 0, firstToNickName.length() - 1, getColor(R.color.white));
                    spannableStringBuilder.append(toNickNameSpan);
                }
            } else if (bean.getMessageType() == -9) {
                String firstToNickName = bean.getText();
                SpannableString toNickNameSpan = ChatSpanHelper.getInstance().buildSpan(firstToNickName, 0, firstToNickName.length() - 1, getColor(R.color.white));
                spannableStringBuilder.append(toNickNameSpan);
            } else if (bean.getMessageType() == -6) {
                // The mention target gets a trailing space and the FEEA93 colour, followed by the
                // white message text. For example, "@Amy" and "hi" give "@Amy hi".
                String eit = bean.getEit() + " ";
                SpannableString toNickNameSpan = ChatSpanHelper.getInstance().buildSpan(eit, 0, eit.length() - 1, getColor(R.color.color_FEEA93));
                spannableStringBuilder.append(toNickNameSpan);

                String text = bean.getText();
                if (text.length() > 0) {
                    SpannableString toTextSpan = ChatSpanHelper.getInstance().buildSpan(text, 0, text.length() - 1, getColor(R.color.white));
                    spannableStringBuilder.append(toTextSpan);
                }
            }

            textContentTextView.setText(spannableStringBuilder);
        }

        TextView tvLabel = (TextView) holder.getView(R.id.tvLabel);
        // The label is hidden and cleared when empty, so a recycled row does not show another
        // user's label.
        if (bean.getUserLabel().isEmpty()) {
            tvLabel.setText("");
            tvLabel.setVisibility(View.GONE);
        } else {
            tvLabel.setText(bean.getUserLabel());
            tvLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resolves a colour resource against the adapter's context.
     */
    private int getColor(int colorId) {
        return ContextCompat.getColor(mContext, colorId);
    }

    /**
     * Receives taps on the system notice link. When it is null, those taps do nothing.
     */
    public OnRichTextClickListener richTextClickListener;

    public void setOnRichTextClickListener(OnRichTextClickListener listener) {
        this.richTextClickListener = listener;
    }

    /**
     * The position argument is the adapter position captured when the row was bound.
     */
    public interface OnRichTextClickListener {
        void onRichTextClick(View view, int position);
    }

    // 加载气泡图片并缓存
    public final void loadChatBubble(String url, View textContentTextView) {
        // Tags the view with the requested URL so that the callback below can tell whether the row
        // has since moved to another bubble.
        textContentTextView.setTag(R.id.itemContainer, url);
        // Loads the bubble as a bitmap with Glide memory caching on and all disk caching
        // strategies.
        ImageLoader.with(mContext).asBitmap().load(url)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // 缓存Bitmap
                        bitmapCache.put(url, resource);
                        // If the row now wants a different bubble, or none, the view is left
                        // unchanged.
                        if (!TextUtils.equals(url, (String) textContentTextView.getTag(R.id.itemContainer))) return;
                        NinePatchBuilder ninePatch = new NinePatchBuilder(mContext.getResources(), resource);
                        // A freshly downloaded bubble uses stretch values of 2, while the cached
                        // path in bindUserItem uses 8 and 16.
                        ninePatch.setHorizontalStretch(2); //水平拉伸区域
                        ninePatch.setVerticalStretch(2);  //垂直拉伸区域
                        NinePatchDrawable drawable = ninePatch.build();
                        if (null != drawable) {
                            textContentTextView.setBackground(drawable);
                        } else {
                            // When no nine-patch can be built, the whole bitmap is used as a plain
                            // background.
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
                            textContentTextView.setBackground(bitmapDrawable);
                        }
                    }

                    // Nothing happens when the request is cleared, and the view keeps its current
                    // background.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }
}
