/*
 * Control strip for the lyrics panel that shows or hides its primary button, secondary button,
 * idle layout and singer-info layout. The choice depends on the viewer's Role and on whether the
 * current singer is the signed-in user. State lives in role, singerUserId and song. setRole,
 * setSong, updateSongInfo and resetViews recompute visibility from that state, while setMusic only
 * replaces the singer id. Clicks on both buttons and the song-list label reach an optional
 * LrcPanelListener.
 */
package com.pelviza.live.blinddate.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelviza.live.blinddate.databinding.KtvLayoutLrcControlViewBinding;
import com.pelviza.live.blinddate.entity.im.PayloadKtvSongBean;
import com.pelviza.live.blinddate.entity.ktv.LiveMemberMusicEntity;

import unnamed.SingleClickListener;
import unnamed.UserSession;

public class LrcControlView extends LinearLayout {

    public KtvLayoutLrcControlViewBinding binding;
    public LrcPanelListener panelListener;
    /**
     * Starts as an empty string rather than null, so the equals calls in setRole and
     * updateSongInfo can run before any song arrives.
     */
    public String singerUserId = "";
    public Role role = Role.Listener;

    public PayloadKtvSongBean song;

    public LrcControlView(Context context) {
        super(context);
        initViews(context);
    }

    public LrcControlView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LrcControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void setOnLrcPanelClickListener(LrcPanelListener listener) {
        panelListener = listener;
    }

    public void setRole(@NonNull Role role) {
        this.role = role;
        binding.tvSongList.setVisibility(VISIBLE);
        // An owner always sees the secondary button. The primary button shows only when the owner
        // is also the current singer; otherwise it is INVISIBLE, so it keeps its space, and the
        // idle layout shows.
        if (this.role == Role.Owner) {
            binding.btnSecondary.setVisibility(View.VISIBLE);
            if (singerUserId.equals(UserSession.getUserId())) {
                binding.btnPrimary.setVisibility(View.VISIBLE);
                binding.layoutIdle.setVisibility(View.GONE);
            } else {
                binding.btnPrimary.setVisibility(View.INVISIBLE);
                binding.layoutIdle.setVisibility(View.VISIBLE);
            }
        } else {
            binding.btnSecondary.setVisibility(View.INVISIBLE);
            if (this.role == Role.Singer) {
                binding.btnPrimary.setVisibility(View.VISIBLE);
                binding.layoutIdle.setVisibility(View.GONE);
            } else {
                binding.btnPrimary.setVisibility(View.GONE);
                binding.layoutIdle.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setSong(PayloadKtvSongBean song) {
        this.song = song;
        // song is dereferenced before any check, so both it and its singer id must be non-null.
        singerUserId = this.song.getSingerUserId();
        if (binding != null) {
            binding.layoutIdle.setVisibility(View.GONE);
            // If the current user is the singer, they see the primary button; anyone else sees the
            // singer's avatar, name and song instead.
            if (song.getSingerUserId().equals(UserSession.getUserId())) {
                binding.btnPrimary.setVisibility(View.VISIBLE);
                binding.layoutSingerInfo.setVisibility(View.GONE);
            } else {
                binding.btnPrimary.setVisibility(View.GONE);
                binding.layoutSingerInfo.setVisibility(View.VISIBLE);
            }
            if (role == Role.Owner) {
                binding.btnSecondary.setVisibility(View.VISIBLE);
            } else {
                binding.btnSecondary.setVisibility(View.INVISIBLE);
            }
            binding.ivSingerAvatar.setVisibility(View.VISIBLE);
            binding.ivSingerAvatar.setHeadUrl(this.song.getSingerAvatarUr()+ "?x-oss-process=image/resize,m_lfit,h_200,w_200");
            binding.tvSingerName.setText(this.song.getSingerName());
            String songName = this.song.getSongName();
            // TextUtils.isEmpty treats null and empty alike, so a song without a name gets the
            // fixed free-choice title instead of a bare prefix.
            if (!TextUtils.isEmpty(songName)) {
                songName = "歌曲：" + songName;
            } else {
                songName = "歌曲：随便唱";
            }
            binding.tvSongName.setText(songName);
        }
    }

    public void setHadChosenSongNum(String num) {
        if (binding != null) {
            binding.tvSongList.setText("已点歌单" + num);
        }
    }

    public void setMusic(LiveMemberMusicEntity result) {
        // Only the stored singer id changes; views update on the next setRole or updateSongInfo
        // call.
        singerUserId = result.getCustomSingerUserId();
    }

    public final void initViews(Context context) {
        // Inflating with attachToRoot true adds the layout as this view's child. Every constructor
        // calls this, so binding is set before any setter runs.
        binding = KtvLayoutLrcControlViewBinding.inflate(LayoutInflater.from(context), this, true);
        binding.tvSongList.setVisibility(View.VISIBLE);
        binding.btnPrimary.setVisibility(GONE);
        binding.layoutSingerInfo.setVisibility(GONE);
        binding.layoutIdle.setVisibility(View.VISIBLE);
        // The listeners are bound once, and each reads panelListener at click time, so a listener
        // set later still takes effect.
        bindClickListeners();
    }

    public final void bindClickListeners() {
        binding.btnPrimary.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(@NonNull View v) {
                if (panelListener != null) {
                    panelListener.onPrimaryClick();
                }
            }
        });

        binding.btnSecondary.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(@NonNull View v) {
                if (panelListener != null) {
                    panelListener.onSecondaryClick();
                }
            }
        });

        binding.tvSongList.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(@NonNull View v) {
                if (panelListener != null) {
                    panelListener.onSongListClick();
                }
            }
        });
    }

    public void resetViews() {
        singerUserId = "";
        // Owners keep their slots with INVISIBLE views and a visible secondary button. Other roles
        // collapse the primary button and singer info to GONE, and every non-owner ends with the
        // idle layout visible.
        if (role == Role.Owner) {
            binding.btnPrimary.setVisibility(View.INVISIBLE);
            binding.btnSecondary.setVisibility(View.VISIBLE);
            binding.layoutIdle.setVisibility(View.VISIBLE);
            binding.layoutSingerInfo.setVisibility(View.INVISIBLE);
        } else {
            binding.btnPrimary.setVisibility(View.GONE);
            binding.layoutSingerInfo.setVisibility(View.GONE);
            if (role == Role.Singer) {
                binding.layoutIdle.setVisibility(View.VISIBLE);
            } else {
                binding.layoutIdle.setVisibility(View.VISIBLE);
            }
        }
    }

    public void updateSongInfo() {
        binding.layoutIdle.setVisibility(View.GONE);
        // A Singer gets the primary button without any check on singerUserId, unlike the Owner
        // branch below.
        if (role == Role.Singer) {
            binding.layoutSingerInfo.setVisibility(View.GONE);
            binding.btnPrimary.setVisibility(View.VISIBLE);
            binding.btnSecondary.setVisibility(View.INVISIBLE);
        } else if (role == Role.Owner) {
            binding.btnSecondary.setVisibility(View.VISIBLE);
            if (singerUserId.equals(UserSession.getUserId())) {
                binding.layoutSingerInfo.setVisibility(View.GONE);
                binding.btnPrimary.setVisibility(View.VISIBLE);
            } else {
                binding.layoutSingerInfo.setVisibility(View.VISIBLE);
                binding.btnPrimary.setVisibility(View.GONE);
            }
        } else {
            // A Listener sees singer info only when a song with a non-empty singer name is stored;
            // the secondary button is left as it was.
            binding.btnPrimary.setVisibility(View.GONE);
            if (song != null && !TextUtils.isEmpty(song.getSingerName())) {
                binding.layoutSingerInfo.setVisibility(View.VISIBLE);
                binding.ivSingerAvatar.setHeadUrl(song.getSingerAvatarUr()+ "?x-oss-process=image/resize,m_lfit,h_200,w_200");
                binding.tvSingerName.setText(song.getSingerName());
                String songName = song.getSongName();
                if (!TextUtils.isEmpty(songName)) {
                    songName = "歌曲：" + songName;
                } else {
                    songName = "歌曲：随便唱";
                }
                binding.tvSongName.setText(songName);
            } else {
                binding.layoutSingerInfo.setVisibility(View.GONE);
            }
        }
    }

    public enum Role {
        Owner,
        Singer,
        Listener
    }

    /**
     * Implemented by the host. The matching view's SingleClickListener calls each method: the
     * song-list label, the primary button and the secondary button.
     */
    public interface LrcPanelListener {
        void onSongListClick();

        void onPrimaryClick();

        void onSecondaryClick();
    }
}
