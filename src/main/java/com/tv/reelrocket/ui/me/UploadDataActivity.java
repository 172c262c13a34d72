/*
 * Screen with nine buttons and a loadFeeds method that switches the content language and asks the
 * short-play SDK for a feed. Each button gets a LanguageClickListener built from this activity and
 * an index from 0 to 8. The binding is built by hand: the layout is inflated and every required
 * button is looked up before the binding object is created, so a missing view fails at startup.
 * loadFeeds records the language in TokenPrefs, hands it to PSSDK, shows the loading state and
 * then requests the first page, passing the activity and language to FeedListSaveCallback.
 */
package com.tv.reelrocket.ui.me;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bytedance.sdk.shortplay.api.PSSDK;
import com.tv.reelrocket.R;
import com.tv.reelrocket.ui.base.BaseActivity;

import app.binding.ActivityUploadDataBinding;
import app.me.login.FeedListSaveCallback;
import app.me.login.LanguageClickListener;

import java.util.ArrayList;

import app.prefs.TokenPrefs;

import androidx.viewbinding.ViewBinding;

public final class UploadDataActivity extends BaseActivity<ActivityUploadDataBinding> {
    public static final int DEFAULT_INDEX = 0;

    public UploadDataActivity() {
        new ArrayList<>();
    }

    @Override
    public final ActivityUploadDataBinding createBinding() {
        // Inflated with no parent and not attached; the root is later cast to LinearLayout, so the
        // layout root must be one.
        View view = getLayoutInflater().inflate(R.layout.activity_upload_data, null, false);
        // Each lookup first stores its id in id, so when a lookup returns null the chain falls
        // through with id naming that view.
        int id = R.id.btn1;
        Button btn1 = (Button) ViewBindings.findChildViewById(view, id);
        if (btn1 != null) {
            id = R.id.btn2;
            Button btn2 = (Button) ViewBindings.findChildViewById(view, id);
            if (btn2 != null) {
                id = R.id.btn3;
                Button btn3 = (Button) ViewBindings.findChildViewById(view, id);
                if (btn3 != null) {
                    id = R.id.btn4;
                    Button btn4 = (Button) ViewBindings.findChildViewById(view, id);
                    if (btn4 != null) {
                        id = R.id.btn5;
                        Button btn5 = (Button) ViewBindings.findChildViewById(view, id);
                        if (btn5 != null) {
                            id = R.id.btn6;
                            Button btn6 = (Button) ViewBindings.findChildViewById(view, id);
                            if (btn6 != null) {
                                id = R.id.btn7;
                                // btn7 must exist, but the binding has no field for it, so it gets
                                // no listener in initView.
                                if ((Button) ViewBindings.findChildViewById(view, id) != null) {
                                    id = R.id.btnJo1;
                                    Button btnJo1 = (Button) ViewBindings.findChildViewById(view, id);
                                    if (btnJo1 != null) {
                                        id = R.id.btnJo2;
                                        Button btnJo2 = (Button) ViewBindings.findChildViewById(view, id);
                                        if (btnJo2 != null) {
                                            id = R.id.btnJo3;
                                            Button btnJo3 = (Button) ViewBindings.findChildViewById(view, id);
                                            if (btnJo3 != null) {
                                                return new ActivityUploadDataBinding((LinearLayout) view, btn1, btn2, btn3, btn4,
                                                        btn5, btn6, btnJo1, btnJo2, btnJo3);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if btn1 to btn6 are found and btn7 is missing, id still holds R.id.btn7 and the
        // exception names that resource.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {}

    @Override
    public final void initListeners() {}

    /**
     * Indices follow layout order except that btn7 is skipped: btnJo1 gets 6, btnJo2 7, btnJo3 8.
     * Each button has its own listener instance carrying this activity and its index.
     */
    @Override
    public final void initView() {
        ((ActivityUploadDataBinding)getBinding()).btn1.setOnClickListener(
                (View.OnClickListener) new LanguageClickListener(this, 0)
        );
        ((ActivityUploadDataBinding)getBinding()).btn2.setOnClickListener(
                (View.OnClickListener) new LanguageClickListener(this, 1)
        );
        ((ActivityUploadDataBinding)getBinding()).btn3.setOnClickListener(
                (View.OnClickListener) new LanguageClickListener(this, 2)
        );
        ((ActivityUploadDataBinding)getBinding()).btn4.setOnClickListener(
                (View.OnClickListener) new LanguageClickListener(this, 3)
        );
        ((ActivityUploadDataBinding)getBinding()).btn5.setOnClickListener(
                (View.OnClickListener) new LanguageClickListener(this, 4)
        );
        ((ActivityUploadDataBinding)getBinding()).btn6.setOnClickListener(
                (View.OnClickListener) new LanguageClickListener(this, 5)
        );
        ((ActivityUploadDataBinding)getBinding()).btnJo1.setOnClickListener(
                (View.OnClickListener) new LanguageClickListener(this, 6)
        );
        ((ActivityUploadDataBinding)getBinding()).btnJo2.setOnClickListener(
                (View.OnClickListener) new LanguageClickListener(this, 7)
        );
        ((ActivityUploadDataBinding)getBinding()).btnJo3.setOnClickListener(
                (View.OnClickListener) new LanguageClickListener(this, 8)
        );
    }

    /**
     * Public so it can be called from outside this class with the chosen language; the steps run
     * in order, so the saved preference and the SDK language are both set before the feed request
     * is issued.
     */
    public final void loadFeeds(String lang) {
        TokenPrefs.INSTANCE.setLanguage(lang);
        PSSDK.setContentLanguage(lang);

        // Loading is shown before the asynchronous request starts; nothing in this method hides it
        // again.
        setLoadingVisible(true);

        // A single request for page 1 with up to 500 items, rather than paging through results.
        int currentPage = 1;
        int pageSize = 500;

        // The callback receives this activity and the language used for this request.
        PSSDK.requestFeedList(
                currentPage,
                pageSize,
                new FeedListSaveCallback(this, lang)
        );
    }
}
