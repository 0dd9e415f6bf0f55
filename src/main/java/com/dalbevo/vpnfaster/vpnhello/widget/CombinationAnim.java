/*
 * Custom ConstraintLayout that inflates its own layout of three images (a background, a moon and
 * an animated image) and updates them to match the VPN service state. Each constructor runs
 * initViews, which finds the three ImageViews and loads the connecting animation once. updateState
 * then swaps the background drawable, toggles visibility, and starts or clears the animation on
 * mainAnim.
 */
package com.dalbevo.vpnfaster.vpnhello.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.shadowsocks.bg.BaseService;
import com.hellovpn.unlimitedspeed.R;

public class CombinationAnim extends ConstraintLayout {

    public ImageView topBg;
    public ImageView mainMoon;
    public ImageView mainAnim;
    public Animation connectingAnim;

    public CombinationAnim(Context context) {
        super(context);
        initViews(context);
    }

    public CombinationAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CombinationAnim(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Inflates with attachToRoot set to true, so the layout's views become children of this view
     * and findViewById finds them at once. Every constructor must call this before updateState
     * dereferences the fields.
     */
    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.combination_anim, this, true);
        topBg = findViewById(R.id.top_bg);
        mainMoon = findViewById(R.id.main_moon);
        mainAnim = findViewById(R.id.main_anim);
        connectingAnim = AnimationUtils.loadAnimation(context, R.anim.connecting_rotate);
    }


    /**
     * Stopped and Idle show the plain background with both images visible. Connected and Stopping
     * show the connected background with both images hidden.
     */
    public void updateState(BaseService.State state) {
        switch (state) {
            case Stopped:
            case Idle:
                topBg.setImageResource(R.mipmap.main_bg);
                mainMoon.setVisibility(VISIBLE);
                mainAnim.setVisibility(VISIBLE);
                // Stops any running connecting animation so the image rests still.
                mainAnim.clearAnimation();
                break;
            case Connected:
            case Stopping:
                topBg.setImageResource(R.mipmap.main_bg_connected);
                // INVISIBLE keeps the hidden images' layout space, so the surrounding layout does
                // not shift.
                mainMoon.setVisibility(INVISIBLE);
                mainAnim.setVisibility(INVISIBLE);
                mainAnim.clearAnimation();
                break;
            // Only starts the animation. It leaves the background and visibility as the previous
            // state set them.
            case Connecting:
                startConnectingAnim();
                break;
            default:
                break;
        }
    }

    /**
     * Starts the single shared connectingAnim instance on mainAnim. Calling it again restarts that
     * animation from its beginning.
     */
    public void startConnectingAnim(){
        mainAnim.startAnimation(connectingAnim);
    }
}
