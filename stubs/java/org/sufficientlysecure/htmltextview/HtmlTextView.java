// Stand-in for HtmlTextView (org.sufficientlysecure.htmltextview) written for this app: the app only
// declares it as a view type (its offer-detail binding), so it is Android's TextView with the view
// constructors.
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Unlike the library's class, it has no setHtml to render HTML.
 */
public class HtmlTextView extends AppCompatTextView {

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
