/*
 * Hosts a beauty-settings panel that lets the user turn face effects on or off and tune six of
 * them, each picked with a radio item and set with a shared seek bar. A radio id is mapped to one
 * of six keys ("cheek_thinning", "cheek_v", "eye_enlarging", "color_level", "red_level",
 * "blur_level"). Values move both ways between the seek bar's integer progress and the engine's
 * double value. The radio group, the switch and the seek bar listener all read one BeautyEngine
 * held in beautyEngine. The seek bar row is visible only while the switch is on and a radio item
 * is checked. The engine's parameters reach the effect pipeline only when applyBeauty is called.
 */
package com.pelviza.live.blinddate.helper.beauty;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.pelviza.live.blinddate.widget.radiogroup.NestedRadioGroup;
import com.pelviza.live.blinddate.widget.switchbutton.SwitchButton;
import com.mengda.meihao.R;

import java.util.HashMap;

import unnamed.BeautyConfig;
import unnamed.BeautyEngine;
import unnamed.BeautyItem;
import unnamed.EffectManager;
import unnamed.MathUtils;

public class BeautyHelper extends FrameLayout {

    /**
     * Shared singleton; it receives the engine's parameters only inside applyBeauty.
     */
    public EffectManager     effectManager = EffectManager.getInstance();
    /**
     * Created in initState, so it is null until initView has run that step.
     */
    public BeautyEngine      beautyEngine;
    /**
     * Taken from the engine and keyed by the six effect names; the progress listener and
     * resetDefaults read ranges and defaults from here.
     */
    public HashMap<String, BeautyItem>    beautyItems;
    public NestedRadioGroup  beautyGroup;
    public TextView          resetView;
    public AppCompatSeekBar  seekBar;
    public TextView          seekBarValue;
    public SwitchButton      beautySwitch;
    /**
     * Shown only when the switch is on and a radio item is checked; hidden in every other case.
     */
    public View              seekBarContainer;
    public Context context;

    /**
     * All three constructors store the context before initView, because initView inflates the
     * layout with it.
     */
    public BeautyHelper(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public BeautyHelper(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public BeautyHelper(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Takes the range from BeautyConfig.getBeautyRanges() rather than beautyItems, and the current
     * value from the engine. An id of -1 (nothing checked), an unknown id or a missing key leaves
     * the bar unchanged.
     */
    private void setValueToSeekBar(int currentRadioId) {
        if (currentRadioId == -1) {
            return;
        }

        HashMap<String, BeautyItem> beautyRanges = BeautyConfig.getBeautyRanges();
        if (currentRadioId == R.id.containerThinFace) {
            if (beautyRanges.containsKey("cheek_thinning")) {
                BeautyItem beautyItem = beautyRanges.get("cheek_thinning");
                setSeekBarProgress(beautyEngine.getValue("cheek_thinning"), beautyItem.getMin(), beautyItem.getMax());
            }
        } else if (currentRadioId == R.id.containerVFace) {
            if (beautyRanges.containsKey("cheek_v")) {
                BeautyItem beautyItem = beautyRanges.get("cheek_v");
                setSeekBarProgress(beautyEngine.getValue("cheek_v"), beautyItem.getMin(), beautyItem.getMax());
            }
        } else if (currentRadioId == R.id.containerEyeEnlarge) {
            if (beautyRanges.containsKey("eye_enlarging")) {
                BeautyItem beautyItem = beautyRanges.get("eye_enlarging");
                setSeekBarProgress(beautyEngine.getValue("eye_enlarging"), beautyItem.getMin(), beautyItem.getMax());
            }
        } else if (currentRadioId == R.id.containerWhiteFace) {
            if (beautyRanges.containsKey("color_level")) {
                BeautyItem beautyItem = beautyRanges.get("color_level");
                setSeekBarProgress(beautyEngine.getValue("color_level"), beautyItem.getMin(), beautyItem.getMax());
            }
        } else if (currentRadioId == R.id.containerRedFace) {
            if (beautyRanges.containsKey("red_level")) {
                BeautyItem beautyItem = beautyRanges.get("red_level");
                setSeekBarProgress(beautyEngine.getValue("red_level"), beautyItem.getMin(), beautyItem.getMax());
            }
        } else if (currentRadioId == R.id.containerBlurFace) {
            if (beautyRanges.containsKey("blur_level")) {
                BeautyItem beautyItem = beautyRanges.get("blur_level");
                setSeekBarProgress(beautyEngine.getValue("blur_level"), beautyItem.getMin(), beautyItem.getMax());
            }
        }
    }

    /** The room closes: the beauty processing stops. */
    public void release() {
        if (beautyEngine != null) {
            beautyEngine.setEnabled(false);
        }
    }

    /**
     * Pushes the engine's current parameter set to the shared EffectManager; changes made through
     * the UI stay in the engine until this runs.
     */
    public void applyBeauty() {
        effectManager.setBeautyParams(beautyEngine.beautyParams);
    }

    /**
     * Order matters: inflating first lets findViews find the children, findViews must run before
     * initState reads the group and switch, and listeners are attached last.
     */
    public final void initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_beauty_helper, this);

        findViews();

        initState();

        bindListeners();
    }

    /**
     * With no radio item checked (-1) the row stays hidden whatever the switch says.
     */
    public final void initState() {
        int currentRadioId = beautyGroup.getCheckedRadioLayoutId();
        boolean isOn = beautySwitch.isChecked();
        if (currentRadioId != -1) {
            if (isOn) {
                seekBarContainer.setVisibility(View.VISIBLE);
            } else {
                seekBarContainer.setVisibility(View.GONE);
            }
        } else {
            seekBarContainer.setVisibility(View.GONE);
        }

        // Each call builds a new engine and reloads beautyItems from it, discarding any values
        // held by the previous engine.
        beautyEngine = new BeautyEngine();
        beautyItems = beautyEngine.getBeautyItems();
    }

    public final void bindListeners() {
        beautySwitch.setOnCheckedChangeListener((view,isChecked) -> {

            // Only a switch change made by touch reaches the engine; changes set from code are
            // ignored here.
            if (!view.isPressed()) return;

            // Enables or disables the engine first; the row visibility then follows the same rule
            // as initState.
            beautyEngine.setEnabled(isChecked);
            if (isChecked) {
                if (beautyGroup != null) {
                    if (beautyGroup.getCheckedRadioLayoutId() != -1) {
                        seekBarContainer.setVisibility(View.VISIBLE);
                    } else {
                        seekBarContainer.setVisibility(View.GONE);
                    }
                } else {
                    seekBarContainer.setVisibility(View.GONE);
                }
            } else {
                seekBarContainer.setVisibility(View.GONE);
            }
        });

        // A cleared selection (-1) is ignored, so the row keeps its last visibility.
        beautyGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId != -1) {
                if (beautySwitch != null) {
                    if (beautySwitch.isChecked()) {
                        seekBarContainer.setVisibility(View.VISIBLE);
                    } else {
                        seekBarContainer.setVisibility(View.GONE);
                    }
                } else {
                    seekBarContainer.setVisibility(View.GONE);
                }
                // Moving the bar to the stored value also fires progressListener, which writes
                // back to the engine only if the value differs.
                setValueToSeekBar(checkedId);
            }
        });

        resetView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetDefaults();
            }
        });
    }

    public final void findViews() {
        beautyGroup = (NestedRadioGroup) findViewById(R.id.radioGroupBeauty);
        resetView = (TextView) findViewById(R.id.tvResetDefault);
        seekBar = (AppCompatSeekBar) findViewById(R.id.seekBar);
        seekBarValue = (TextView) findViewById(R.id.tvSeekBarValue);
        // Attached before initState builds beautyItems, so a progress change before then would
        // find beautyItems still null.
        seekBar.setOnSeekBarChangeListener(progressListener);
        beautySwitch = (SwitchButton) findViewById(R.id.switchBeauty);
        seekBarContainer = findViewById(R.id.containerSeekBar);
    }

    /**
     * Resets every effect found in beautyItems to its default, not just the selected one. Only the
     * selected effect's bar is moved. The value shown is read back from the engine after setting
     * it.
     */
    public final void resetDefaults() {

        int currentRadioId = -1;
        if (beautyGroup != null) {
            currentRadioId = beautyGroup.getCheckedRadioLayoutId();
        }

        if (beautyItems.containsKey("cheek_thinning")) {
            BeautyItem beautyItem = beautyItems.get("cheek_thinning");

            double def = beautyItem.getDefaultValue();
            beautyEngine.setValue("cheek_thinning", def);
            double value = beautyEngine.getValue("cheek_thinning");
            double min = beautyItem.getMin();
            double max = beautyItem.getMax();

            if (currentRadioId == R.id.containerThinFace) {
                setSeekBarProgress(value, min, max);
            }
        }

        if (beautyItems.containsKey("cheek_v")) {
            BeautyItem beautyItem = beautyItems.get("cheek_v");

            double def = beautyItem.getDefaultValue();
            beautyEngine.setValue("cheek_v", def);
            double value = beautyEngine.getValue("cheek_v");
            double min = beautyItem.getMin();
            double max = beautyItem.getMax();

            if (currentRadioId == R.id.containerVFace) {
                setSeekBarProgress(value, min, max);
            }
        }

        if (beautyItems.containsKey("eye_enlarging")) {
            BeautyItem beautyItem = beautyItems.get("eye_enlarging");

            double def = beautyItem.getDefaultValue();
            beautyEngine.setValue("eye_enlarging", def);
            double value = beautyEngine.getValue("eye_enlarging");
            double min = beautyItem.getMin();
            double max = beautyItem.getMax();

            if (currentRadioId == R.id.containerEyeEnlarge) {
                setSeekBarProgress(value, min, max);
            }
        }

        if (beautyItems.containsKey("color_level")) {
            BeautyItem beautyItem = beautyItems.get("color_level");

            double def = beautyItem.getDefaultValue();
            beautyEngine.setValue("color_level", def);
            double value = beautyEngine.getValue("color_level");
            double min = beautyItem.getMin();
            double max = beautyItem.getMax();

            if (currentRadioId == R.id.containerWhiteFace) {
                setSeekBarProgress(value, min, max);
            }
        }

        if (beautyItems.containsKey("red_level")) {
            BeautyItem beautyItem = beautyItems.get("red_level");

            double def = beautyItem.getDefaultValue();
            beautyEngine.setValue("red_level", def);
            double value = beautyEngine.getValue("red_level");
            double min = beautyItem.getMin();
            double max = beautyItem.getMax();

            if (currentRadioId == R.id.containerRedFace) {
                setSeekBarProgress(value, min, max);
            }
        }

        if (beautyItems.containsKey("blur_level")) {
            BeautyItem beautyItem = beautyItems.get("blur_level");

            double def = beautyItem.getDefaultValue();
            beautyEngine.setValue("blur_level", def);
            double value = beautyEngine.getValue("blur_level");
            double min = beautyItem.getMin();
            double max = beautyItem.getMax();

            if (currentRadioId == R.id.containerBlurFace) {
                setSeekBarProgress(value, min, max);
            }
        }
    }

    /**
     * Converts an engine value into bar progress as a percentage of max. An item whose min is
     * exactly 0.5 uses a 0..50 bar, offset by 50. Without a seek bar nothing happens.
     */
    public final void setSeekBarProgress(double value, double min, double max) {
        if (seekBar != null) {
            // 最小值为0.5时进度条只用50级并偏移50
            if (min == 0.5) {
                seekBar.setMax(50);
                // Example: value 0.75, max 1.0 gives 75 - 50 = 25 on the 0..50 bar; the cast
                // truncates toward zero.
                seekBar.setProgress((int)((value * 100) / max - 50));
            } else {
                seekBar.setMax(100);
                // Example: value 0.4, max 1.0 gives progress 40 of 100.
                seekBar.setProgress((int)((value * 100) / max));
            }
        }
    }

    /**
     * Android calls onProgressChanged for progress set from code as well as by the user; the
     * fromUser flag b is not checked. Both kinds of change therefore write to the engine.
     */
    public SeekBar.OnSeekBarChangeListener progressListener = new SeekBar.OnSeekBarChangeListener() {
        @Override public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            if (beautyGroup == null) return;

            int currentRadioId = beautyGroup.getCheckedRadioLayoutId();
            if (currentRadioId == -1) return;

            String key = "";
            int p = i;
            double d = p * 1.0 / 100;
            // The label shows the raw progress, so an offset item reads 0..50 rather than its real
            // percentage.
            seekBarValue.setText(String.valueOf(p));

            if (currentRadioId == R.id.containerThinFace) {
                key = "cheek_thinning";
            } else if (currentRadioId == R.id.containerVFace) {
                key = "cheek_v";
            } else if (currentRadioId == R.id.containerEyeEnlarge) {
                key = "eye_enlarging";
            } else if (currentRadioId == R.id.containerWhiteFace) {
                key = "color_level";
            } else if (currentRadioId == R.id.containerRedFace) {
                key = "red_level";
            } else if (currentRadioId == R.id.containerBlurFace) {
                key = "blur_level";
            }

            if (!TextUtils.isEmpty(key)) {
                if (beautyItems.containsKey(key)) {
                    // Inverse of setSeekBarProgress. With min 0.5 and max 1.0, progress 25 gives
                    // (25 + 50) / 100 = 0.75. In other cases, progress 40 with max 1.0 gives 0.4.
                    double cur = beautyItems.get(key).getMax() * (beautyItems.get(key).getMin() == 0.5 ? (p + 50) * 1.0 / 100 : d);
                   // Skips the write when the engine already holds this value, as after
                   // setSeekBarProgress moved the bar to it.
                   if (!MathUtils.isEqual(cur, beautyEngine.getValue(key))) {
                        beautyEngine.setValue(key, cur);
                   }
                }
            }
        }

        @Override public void onStartTrackingTouch(SeekBar seekBar) { }

        @Override public void onStopTrackingTouch(SeekBar seekBar) { }
    };
}
