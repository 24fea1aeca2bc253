/*
 * Binds the home screen layout to typed fields. inflate builds the view tree without letting the
 * inflater attach it, and adds it to the parent itself when asked. The private constructor then
 * looks up every child by id once, so callers use the fields instead of calling findViewById
 * again. The layout's root must be a FrameLayout, because inflate casts to it.
 */
package com.rensanix.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.rensanix.android.tv.R;

/**
 * View binding of res/layout/fragment_home.xml, written as the view binding generator would make it.
 */
public final class FragmentHomeBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final Button animeMore;
    @NonNull
    public final RecyclerView animeList;
    @NonNull
    public final Button dramaMore;
    @NonNull
    public final RecyclerView dramaList;
    @NonNull
    public final TextView emptyView;
    @NonNull
    public final Button kidsMore;
    @NonNull
    public final RecyclerView kidsList;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recommendList;
    @NonNull
    public final Button refreshBtn;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final Button top;
    @NonNull
    public final Button varietyMore;
    @NonNull
    public final RecyclerView varietyList;

    /**
     * findViewById returns null for an id the layout lacks, so the layout file and these fields
     * must keep the same ids.
     */
    private FragmentHomeBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        this.animeMore = rootView.findViewById(R.id.animeMore);
        this.animeList = rootView.findViewById(R.id.animeList);
        this.dramaMore = rootView.findViewById(R.id.dramaMore);
        this.dramaList = rootView.findViewById(R.id.dramaList);
        this.emptyView = rootView.findViewById(R.id.emptyView);
        this.kidsMore = rootView.findViewById(R.id.kidsMore);
        this.kidsList = rootView.findViewById(R.id.kidsList);
        this.progressBar = rootView.findViewById(R.id.progressBar);
        this.recommendList = rootView.findViewById(R.id.recommendList);
        this.refreshBtn = rootView.findViewById(R.id.refreshBtn);
        this.scrollView = rootView.findViewById(R.id.scrollView);
        this.top = rootView.findViewById(R.id.top);
        this.varietyMore = rootView.findViewById(R.id.varietyMore);
        this.varietyList = rootView.findViewById(R.id.varietyList);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the inflated layout itself rather than the parent,
        // which the FrameLayout cast below needs. Attaching, when wanted, is done by hand.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        // With attachToParent true, parent must not be null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // This throws ClassCastException if the layout's root element is anything other than a
        // FrameLayout.
        return new FragmentHomeBinding((FrameLayout) root);
    }
}
