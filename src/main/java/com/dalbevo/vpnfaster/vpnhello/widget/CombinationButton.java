/*
 * Custom ConstraintLayout for the connect switch. It inflates a layout with a background image and
 * three pairs of switch images (normal, connecting and connected) and shows one pair for each
 * handled VPN state. Both constructors call initViews to inflate the layout and look up all seven
 * ImageViews. updateState then sets the background drawable and makes one pair visible while
 * hiding the other two; unhandled states change nothing.
 */
package com.dalbevo.vpnfaster.vpnhello.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.shadowsocks.bg.BaseService;
import com.hellovpn.unlimitedspeed.R;

public class CombinationButton extends ConstraintLayout {

    public ImageView switchBg;
    public ImageView normalSwitch;
    public ImageView normalSwitchBtn;
    public ImageView connectingSwitch;
    public ImageView connectingSwitchBtn;
    public ImageView connectedSwitch;
    public ImageView connectedSwitchBtn;

    public CombinationButton(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Only the one- and two-argument constructors exist, so this view cannot take a default style
     * attribute as CombinationAnim can.
     */
    public CombinationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Inflation attaches the layout to this view, so findViewById finds the children right away.
     * updateState assumes all seven fields were set here.
     */
    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.combination_button, this, true);
        switchBg = findViewById(R.id.switch_bg);
        normalSwitch = findViewById(R.id.switch_normal);
        normalSwitchBtn = findViewById(R.id.switch_normal_btn);
        connectingSwitch = findViewById(R.id.switch_connecting);
        connectingSwitchBtn = findViewById(R.id.switch_connecting_btn);
        connectedSwitch = findViewById(R.id.switch_connected);
        connectedSwitchBtn = findViewById(R.id.switch_connected_btn);
    }

    /**
     * Each handled case sets all seven views explicitly, so the result never depends on which
     * state came before.
     */
    public void updateState(BaseService.State state) {
        switch (state) {
            case Stopped:
            // Stopped and Idle show the normal pair over the plain background.
            case Idle: {
                switchBg.setImageResource(R.mipmap.main_switch_bg);
                normalSwitch.setVisibility(VISIBLE);
                normalSwitchBtn.setVisibility(VISIBLE);
                connectingSwitch.setVisibility(INVISIBLE);
                connectingSwitchBtn.setVisibility(INVISIBLE);
                connectedSwitch.setVisibility(INVISIBLE);
                connectedSwitchBtn.setVisibility(INVISIBLE);
                break;
            }
            // Stopping shares the connecting pair with Connecting, so the switch shows the busy
            // look during both kinds of transition.
            case Connecting:
            case Stopping: {
                switchBg.setImageResource(R.mipmap.main_switch_bg);
                normalSwitch.setVisibility(INVISIBLE);
                normalSwitchBtn.setVisibility(INVISIBLE);
                connectingSwitch.setVisibility(VISIBLE);
                connectingSwitchBtn.setVisibility(VISIBLE);
                connectedSwitch.setVisibility(INVISIBLE);
                connectedSwitchBtn.setVisibility(INVISIBLE);
                break;
            }
            // Only Connected swaps the background to the success drawable, and it shows the
            // connected pair.
            case Connected: {
                switchBg.setImageResource(R.mipmap.main_switch_success);
                // INVISIBLE rather than GONE keeps each hidden image's space, so swapping pairs
                // does not move anything in the constraint layout.
                normalSwitch.setVisibility(INVISIBLE);
                normalSwitchBtn.setVisibility(INVISIBLE);
                connectingSwitch.setVisibility(INVISIBLE);
                connectingSwitchBtn.setVisibility(INVISIBLE);
                connectedSwitch.setVisibility(VISIBLE);
                connectedSwitchBtn.setVisibility(VISIBLE);
                break;
            }
            // Any other state leaves every view as it was.
            default:
                break;
        }
    }

}
