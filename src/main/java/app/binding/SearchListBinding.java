/*
 * Binds a LinearLayout search screen to a submit TextView, two EditTexts, a back ImageView and two
 * RecyclerViews. It has no bind factory; the constructor keeps each argument under a generic name
 * and also under a screen-facing alias.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SearchListBinding implements androidx.viewbinding.ViewBinding {

    public final LinearLayout rootView;

    public final TextView textView;

    public final EditText editText;

    public final EditText secondEditText;

    public final ImageView imageView;
    public final RecyclerView recyclerView;

    public final RecyclerView secondRecyclerView;
    // Names the screens read for the fields above.
    public final TextView btnSubmit;
    public final EditText inputField;
    public final EditText searchField;
    public final ImageView ivBack;
    public final RecyclerView recyclerImage;
    public final RecyclerView recyclerQuestion;

    public SearchListBinding(LinearLayout linearLayout, TextView textView, EditText editText, EditText editText2, ImageView imageView, RecyclerView recyclerView, RecyclerView recyclerView2) {
        this.rootView = linearLayout;
        this.textView = textView;
        this.editText = editText;
        this.secondEditText = editText2;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.secondRecyclerView = recyclerView2;
        // Aliases follow argument position: the first EditText becomes inputField and the second
        // becomes searchField, while the first RecyclerView becomes recyclerImage and the second
        // becomes recyclerQuestion. Passing either pair in the other order swaps which alias a
        // screen writes to.
        this.btnSubmit = this.textView;
        this.inputField = this.editText;
        this.searchField = this.secondEditText;
        this.ivBack = this.imageView;
        this.recyclerImage = this.recyclerView;
        this.recyclerQuestion = this.secondRecyclerView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
