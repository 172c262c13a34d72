package com.tv.reelrocket.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** fragment_recycler: a page that is one RecyclerView (the episode chooser's pages). */
public final class FragmentRecyclerBinding implements ViewBinding {
    @NonNull
    public final RecyclerView recycler;

    private FragmentRecyclerBinding(@NonNull RecyclerView recycler) {
        this.recycler = recycler;
    }

    @NonNull
    public static FragmentRecyclerBinding bind(@NonNull View view) {
        return new FragmentRecyclerBinding((RecyclerView) view);
    }

    @NonNull
    @Override
    public RecyclerView getRoot() {
        return recycler;
    }
}
