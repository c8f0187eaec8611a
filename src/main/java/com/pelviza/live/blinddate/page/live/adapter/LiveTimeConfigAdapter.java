/*
 * Builds one ViewPager page per room card. Each page holds a single option row with the card name
 * and a "¥"-prefixed price, plus a description image chosen from liveType. liveType is read while
 * a page is instantiated, so it must be set before pages are created.
 */
package com.pelviza.live.blinddate.page.live.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelviza.live.blinddate.entity.live.CheckPreCreateRoom;
import com.pelviza.live.lib.common.widget.adapter.BasePagerAdapter;
import com.mengda.meihao.R;

public class LiveTimeConfigAdapter extends BasePagerAdapter<CheckPreCreateRoom.RoomCard> {
    public String liveType;

    protected LiveTimeConfigAdapter() {
        super(null);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        CheckPreCreateRoom.RoomCard item = getItem(position);
        View inflate = inflate(R.layout.item_live_time_config, container);
        ImageView ivDesc = inflate.findViewById(R.id.ivDesc);
        LinearLayout containerOption = inflate.findViewById(R.id.containerOption);

        // A single option row is inflated into the option container and then added to it
        // explicitly.
        View inflate1 = inflate(R.layout.item_room_price_options, containerOption);
        ((TextView) inflate1.findViewById(R.id.tvName)).setText(item.getCardName());
        ((TextView) inflate1.findViewById(R.id.tvPrice)).setText("\u00a5" + item.getCardPrice());
        containerOption.addView(inflate1);
        // HALL and EXCLUSIVE show the hall description, and SEVENANGEL shows the angel one. Any
        // other value, including null, hides the image and clears it.
        if (!"HALL".equals(liveType) && !"EXCLUSIVE".equals(liveType)) {
            if ("SEVENANGEL".equals(liveType)) {
                ivDesc.setVisibility(View.VISIBLE);
                ivDesc.setImageResource(R.drawable.ic_angel_friend_desc);
            } else {
                ivDesc.setVisibility(View.GONE);
                ivDesc.setImageResource(0);
            }
        } else {
            ivDesc.setVisibility(View.VISIBLE);
            ivDesc.setImageResource(R.drawable.ic_hall_desc);
        }
        // The page is added to the pager container and returned as its key object.
        container.addView(inflate);
        return inflate;
    }
}
