/*
 * Binds a language list row made of a RelativeLayout root, a selection icon and a language label.
 * bind finds the two children by ID and throws NullPointerException naming the first one that is
 * absent. The constructor also exposes them under the names tvName and ivSelect.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.tv.reelrocket.R;

import androidx.viewbinding.ViewBinding;

public final class LanguageItemBinding implements ViewBinding {
    public final RelativeLayout root;

    public final ImageView icon;

    public final TextView language;
    // Names the screens read for the fields above.
    public final TextView tvName;
    /**
     * ivSelect is the same ImageView as icon, found under R.id.ivSelect, so state set through
     * either field is seen through both.
     */
    public final ImageView ivSelect;

    public LanguageItemBinding(RelativeLayout rootView, ImageView icon, TextView language) {
        this.root = rootView;
        this.icon = icon;
        this.language = language;
        this.tvName = this.language;
        this.ivSelect = this.icon;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    public static LanguageItemBinding bind(View rootView) {
        int id;
        missingId: {
            // The root is cast before any lookup, so a view that is not a RelativeLayout fails
            // with ClassCastException before the ID checks run.
            RelativeLayout root = (RelativeLayout) rootView;
            id = R.id.ivSelect;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.tvLanguage;
            TextView language = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (language == null) {
                break missingId;
            }

            return new LanguageItemBinding(root, icon, language);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
