/*
 * Plain holder for the settings screen's views, stored as passed. The ivAuto switch image is also
 * stored as autoUnlock, so both names reach one view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The settings screen (activity_setting). Plain holder: SettingActivity looks the views up.
 * autoUnlock is the name the settings click handler reads for the ivAuto switch.
 */
public final class SettingBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final RelativeLayout btnPrivacyPolicy;
    public final TextView btnSignOut;
    public final RelativeLayout btnTermsOfService;
    public final ImageView ivAuto;
    public final ImageView autoUnlock;
    public final ImageView ivBack;
    public final TextView tvVersion;

    /**
     * Takes seven views, one for each field except autoUnlock; none is checked, so a null passed
     * in stays null.
     */
    public SettingBinding(ConstraintLayout root, RelativeLayout btnPrivacyPolicy, TextView btnSignOut,
                          RelativeLayout btnTermsOfService, ImageView ivAuto, ImageView ivBack, TextView tvVersion) {
        this.root = root;
        this.btnPrivacyPolicy = btnPrivacyPolicy;
        this.btnSignOut = btnSignOut;
        this.btnTermsOfService = btnTermsOfService;
        this.ivAuto = ivAuto;
        // Copied from ivAuto with no parameter of its own, so it can never differ from ivAuto.
        this.autoUnlock = ivAuto;
        this.ivBack = ivBack;
        this.tvVersion = tvVersion;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
