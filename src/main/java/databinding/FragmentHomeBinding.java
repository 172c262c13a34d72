package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.drake.statelayout.StateLayout;

/**
 * Binding of fragment_home (the Home tab). HomeFragment.initBinding looks the views up and builds it;
 * ivSearch and logoName are checked there but have no field.
 */
public final class FragmentHomeBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView btnGift;
    public final TextView btnGiftNow;
    public final View floatPlayBg;
    public final TextView floatPlayDes;
    public final ImageView floatPlayImage;
    public final ImageView floatPlayRightPlay;
    public final TextView floatPlayTitle;
    public final RecyclerView recycler;
    public final View searchBg;
    public final StateLayout stateLayout;

    public FragmentHomeBinding(ConstraintLayout rootView, ImageView btnGift, TextView btnGiftNow,
            View floatPlayBg, TextView floatPlayDes, ImageView floatPlayImage,
            ImageView floatPlayRightPlay, TextView floatPlayTitle, RecyclerView recycler,
            View searchBg, StateLayout stateLayout) {
        this.rootView = rootView;
        this.btnGift = btnGift;
        this.btnGiftNow = btnGiftNow;
        this.floatPlayBg = floatPlayBg;
        this.floatPlayDes = floatPlayDes;
        this.floatPlayImage = floatPlayImage;
        this.floatPlayRightPlay = floatPlayRightPlay;
        this.floatPlayTitle = floatPlayTitle;
        this.recycler = recycler;
        this.searchBg = searchBg;
        this.stateLayout = stateLayout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
