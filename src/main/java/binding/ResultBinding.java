/*
 * Finds each view of the result layout once, by id, and keeps it in a public final field, so the
 * result screen reads its views from this object instead of looking them up again. The root is
 * kept privately and handed out through getRoot, which the caller must attach to its window
 * itself, because inflate builds the tree without a parent.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbevo.vpnfaster.vpnhello.ads.MyNativeAd;
import com.hellovpn.unlimitedspeed.R;

/**
 * View binding of res/layout/result.xml.
 */
public final class ResultBinding {
    private final View root;
    public final View backButton;
    public final View connectedView;
    public final View disconnectedView;
    public final TextView profileName;
    public final ImageView flagImage;
    public final Chronometer timer;
    public final View adContainer;
    public final MyNativeAd nativeAdView;

    /**
     * Each lookup yields null if the layout has no view with that id. The fields never change
     * after construction.
     */
    private ResultBinding(View root) {
        this.root = root;
        backButton = root.findViewById(R.id.back);
        connectedView = root.findViewById(R.id.connected_view);
        disconnectedView = root.findViewById(R.id.disconnected_view);
        profileName = root.findViewById(R.id.profile_name);
        flagImage = root.findViewById(R.id.flag_image);
        timer = root.findViewById(R.id.timer);
        adContainer = root.findViewById(R.id.ad_container);
        nativeAdView = root.findViewById(R.id.native_ad_view);
    }

    public static ResultBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the root unattached, and no parent is
        // there to apply its layout_* attributes.
        return new ResultBinding(inflater.inflate(R.layout.result, null, false));
    }

    public View getRoot() {
        return root;
    }
}
