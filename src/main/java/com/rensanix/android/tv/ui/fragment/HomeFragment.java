/*
 * Builds a home screen of one horizontal recommendation row and four three-column category grids,
 * and fills each from a ranking JSON endpoint over HTTP. initView creates the RecyclerViews and
 * their VodAdapter instances, then starts five independent requests; each OkHttp callback parses
 * the "data" array into VodItem objects, preloads their covers through Glide, and hands the result
 * to App.post, which leads to an update method that replaces the adapter's contents. Only the
 * recommendation request drives the shared progress bar and empty view. The fragment also shows a
 * scroll-to-top button past a scroll offset and needs two back presses within a time window to
 * finish the activity.
 */
package com.rensanix.android.tv.ui.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rensanix.android.tv.App;
import com.rensanix.android.tv.databinding.FragmentHomeBinding;
import com.rensanix.android.tv.ui.activity.CollectActivity;
import com.rensanix.android.tv.ui.activity.VideoActivity;
import com.rensanix.android.tv.ui.adapter.VodAdapter;
import com.rensanix.android.tv.ui.base.BaseFragment;
import com.rensanix.android.tv.ui.custom.SpaceItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.HttpClientFactory;
import unnamed.ImageOptions;
import unnamed.SiteManager;
import unnamed.SiteConfig;
import unnamed.VodItem;
import unnamed.ImageUrlResolver;
import unnamed.DensityUtil;

/**
 * Overrides getBinding, initView, initEvent and canBack from BaseFragment; the base class decides
 * when they run, but initView and initEvent read mBinding, so getBinding must have run first.
 */
public class HomeFragment extends BaseFragment {
    /**
     * Set only in getBinding, and every view access in this class goes through it, including the
     * deferred UI updates posted from network callbacks.
     */
    private FragmentHomeBinding mBinding;
    /**
     * Feeds the horizontal row, which gets up to 12 items per response rather than the 6 shown in
     * each category grid.
     */
    private VodAdapter mRecommendAdapter;
    /**
     * This and the next three adapters each back one category grid; they are created in
     * setRecyclerView and filled only by their matching update method.
     */
    private VodAdapter mDramaAdapter;
    private VodAdapter mAnimeAdapter;
    private VodAdapter mVarietyAdapter;
    private VodAdapter mKidsAdapter;
    
    /**
     * Holds every item parsed from the last successful drama response, unlike the adapter, which
     * receives only the first six; each response clears the list and refills it under its own
     * lock, and the other three lists work the same way for their categories.
     */
    private List<VodItem> mAllDramaList = new ArrayList<>();
    private List<VodItem> mAllAnimeList = new ArrayList<>();
    private List<VodItem> mAllVarietyList = new ArrayList<>();
    private List<VodItem> mAllKidsList = new ArrayList<>();
    
    /**
     * Measured in milliseconds against System.currentTimeMillis in canBack; the comparison there
     * is strict, so a second press exactly 2000 ms after the first still counts as the second
     * press.
     */
    private static final long BACK_PRESS_INTERVAL = 2000; // 2秒内连续按返回键才退出
    /**
     * Starts at 0, so the first back press after creation always shows the toast, because the
     * current time is far more than 2000 ms past zero.
     */
    private long lastBackPressTime = 0;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public ViewBinding getBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Stores the binding before returning it, so initView and initEvent can use it;
        // attachToRoot is false so the caller, not inflate, attaches the view to the container.
        return mBinding = FragmentHomeBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView() {
        // Must run before the loads, because every response ends in an adapter call and the
        // adapters are created here; a response reaching a null adapter would throw inside the
        // caught block and show nothing.
        setRecyclerView();
        // The five requests run independently and their responses can arrive in any order, so each
        // section fills in on its own.
        loadRecommendData();
        loadDramaData();
        loadAnimeData();
        loadVarietyData();
        loadKidsData();
    }

    @Override
    public void initEvent() {
        // Re-issues all five requests without cancelling any still in flight; whichever response
        // for a section arrives last decides what that section shows, since each update clears the
        // adapter first.
        mBinding.refreshBtn.setOnClickListener(v -> {
            loadRecommendData();
            loadDramaData();
            loadAnimeData();
            loadVarietyData();
            loadKidsData();
        });
        
        // Each "more" button passes a fixed category string to CollectActivity as is; the null
        // check skips the launch when the fragment has no host activity.
        mBinding.dramaMore.setOnClickListener(v -> {
            // 跳转到全部页面，传递分类参数
            if (getActivity() != null) {
                // The string is written with Unicode escapes and must match what CollectActivity
                // expects for this category.
                CollectActivity.start(getActivity(), "\u5267\u96c6\u63a8\u8350");
            }
        });
        
        mBinding.animeMore.setOnClickListener(v -> {
            // 跳转到全部页面，传递分类参数
            if (getActivity() != null) {
                CollectActivity.start(getActivity(), "\u52a8\u6f2b\u63a8\u8350");
            }
        });
        
        mBinding.varietyMore.setOnClickListener(v -> {
            // 跳转到全部页面，传递分类参数
            if (getActivity() != null) {
                CollectActivity.start(getActivity(), "\u7efc\u827a\u63a8\u8350");
            }
        });
        
        mBinding.kidsMore.setOnClickListener(v -> {
            // 跳转到全部页面，传递分类参数
            if (getActivity() != null) {
                CollectActivity.start(getActivity(), "\u5c11\u513f\u63a8\u8350");
            }
        });
        
        // 返回顶部按钮点击事件
        mBinding.top.setOnClickListener(v -> onTop());
        
        // 监听滚动事件，根据滚动位置显示/隐藏返回顶部按钮
        NestedScrollView.OnScrollChangeListener onScrollChangeListener = (scrollView, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Compares the vertical offset of the outer scroll view: at scrollY 501 the button is
            // shown, at 500 or below it is hidden; the visibility checks avoid setting the same
            // state on every scroll event.
            if (scrollY > 500) { // 滚动超过500px时显示
                if (mBinding.top.getVisibility() != View.VISIBLE) {
                    mBinding.top.setVisibility(View.VISIBLE);
                }
            } else {
                if (mBinding.top.getVisibility() == View.VISIBLE) {
                    // INVISIBLE rather than GONE keeps the button's space in the layout, so
                    // showing and hiding it does not reflow the rest of the screen.
                    mBinding.top.setVisibility(View.INVISIBLE);
                }
            }
        };
        
        // Only the outer NestedScrollView is observed; scrolling the horizontal recommendation row
        // does not change scrollY and so never toggles the button.
        mBinding.scrollView.setOnScrollChangeListener(onScrollChangeListener);
    }
    
    /**
     * Public so other code holding the fragment can call it as well as onTop; it animates the
     * outer scroll view to the top and then jumps each list back to its first item, which matters
     * most for the horizontal row.
     */
    public void scrollToTop() {
        try {
            // The null checks guard the binding's view fields, and any exception thrown while
            // scrolling is caught and dropped, so a call made while the views are unavailable does
            // nothing.
            if (mBinding.scrollView != null) {
                mBinding.scrollView.smoothScrollTo(0, 0);
            }
            // 也滚动RecyclerView到顶部
            if (mBinding.recommendList != null) {
                // scrollToPosition jumps without animation, unlike the smoothScrollTo call on the
                // outer view.
                mBinding.recommendList.scrollToPosition(0);
            }
            if (mBinding.dramaList != null) {
                mBinding.dramaList.scrollToPosition(0);
            }
            if (mBinding.animeList != null) {
                mBinding.animeList.scrollToPosition(0);
            }
            if (mBinding.varietyList != null) {
                mBinding.varietyList.scrollToPosition(0);
            }
            if (mBinding.kidsList != null) {
                mBinding.kidsList.scrollToPosition(0);
            }
        } catch (Exception e) {
            // 忽略滚动错误
        }
    }

    /**
     * Configures five lists with the same pattern: fixed size, no item animator, a spacing
     * decoration, a layout manager, and a VodAdapter given a click listener, default image options
     * and a two-element size array.
     */
    private void setRecyclerView() {
        // 设置推荐列表（横向滚动）
        mBinding.recommendList.setHasFixedSize(true);
        // With no item animator, the clear, addAll and notifyDataSetChanged sequence in the update
        // methods redraws the items at once instead of animating every change.
        mBinding.recommendList.setItemAnimator(null);
        mBinding.recommendList.addItemDecoration(new SpaceItemDecoration(8));
        // Horizontal orientation with reverseLayout false, so the first ranked item sits at the
        // left end of the row.
        LinearLayoutManager recommendLayoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
        mBinding.recommendList.setLayoutManager(recommendLayoutManager);
        
        // The two values are passed to VodAdapter as a { width, height } pair for this row's
        // items; the grids below use a different, taller pair.
        int w = DensityUtil.dp(180);
        int h = DensityUtil.dp(100);
        // A click opens VideoActivity with the item's id, source id, title and cover as parsed
        // from the response, using getActivity() at click time.
        mBinding.recommendList.setAdapter(mRecommendAdapter = new VodAdapter(new VodAdapter.OnClickListener() {
            @Override
            public void onItemClick(VodItem item) {
                VideoActivity.start(getActivity(), item.getId(), item.getSourceId(), item.getTitle(), item.getCover());
            }

            @Override
            public boolean onLongClick(VodItem item) {
                // Returns false for every item, so long presses get no handling from this
                // fragment; the four grid listeners below do the same.
                return false;
            }
        }, ImageOptions.defaultOptions(), new int[] { w, h }));

        // 设置剧集列表（3列网格布局）
        mBinding.dramaList.setHasFixedSize(true);
        mBinding.dramaList.setItemAnimator(null);
        mBinding.dramaList.addItemDecoration(new SpaceItemDecoration(12));
        // Three columns, so the six items each grid receives fill two rows; a response with four
        // items leaves the second row one item short.
        GridLayoutManager dramaLayoutManager = new GridLayoutManager(requireContext(), 3);
        mBinding.dramaList.setLayoutManager(dramaLayoutManager);
        
        // Same size pair as the anime, variety and kids grids, so all four category grids lay out
        // their items alike.
        int dramaW = DensityUtil.dp(110);
        int dramaH = DensityUtil.dp(150);
        mBinding.dramaList.setAdapter(mDramaAdapter = new VodAdapter(new VodAdapter.OnClickListener() {
            @Override
            public void onItemClick(VodItem item) {
                VideoActivity.start(getActivity(), item.getId(), item.getSourceId(), item.getTitle(), item.getCover());
            }

            @Override
            public boolean onLongClick(VodItem item) {
                return false;
            }
        }, ImageOptions.defaultOptions(), new int[] { dramaW, dramaH }));

        // 设置动漫列表（3列网格布局）
        mBinding.animeList.setHasFixedSize(true);
        mBinding.animeList.setItemAnimator(null);
        mBinding.animeList.addItemDecoration(new SpaceItemDecoration(12));
        // Same three-column setup as the drama grid.
        GridLayoutManager animeLayoutManager = new GridLayoutManager(requireContext(), 3);
        mBinding.animeList.setLayoutManager(animeLayoutManager);
        
        int animeW = DensityUtil.dp(110);
        int animeH = DensityUtil.dp(150);
        mBinding.animeList.setAdapter(mAnimeAdapter = new VodAdapter(new VodAdapter.OnClickListener() {
            @Override
            public void onItemClick(VodItem item) {
                VideoActivity.start(getActivity(), item.getId(), item.getSourceId(), item.getTitle(), item.getCover());
            }

            @Override
            public boolean onLongClick(VodItem item) {
                return false;
            }
        }, ImageOptions.defaultOptions(), new int[] { animeW, animeH }));

        // 设置综艺列表（3列网格布局）
        mBinding.varietyList.setHasFixedSize(true);
        mBinding.varietyList.setItemAnimator(null);
        mBinding.varietyList.addItemDecoration(new SpaceItemDecoration(12));
        // Same three-column setup as the drama grid.
        GridLayoutManager varietyLayoutManager = new GridLayoutManager(requireContext(), 3);
        mBinding.varietyList.setLayoutManager(varietyLayoutManager);
        
        int varietyW = DensityUtil.dp(110);
        int varietyH = DensityUtil.dp(150);
        mBinding.varietyList.setAdapter(mVarietyAdapter = new VodAdapter(new VodAdapter.OnClickListener() {
            @Override
            public void onItemClick(VodItem item) {
                VideoActivity.start(getActivity(), item.getId(), item.getSourceId(), item.getTitle(), item.getCover());
            }

            @Override
            public boolean onLongClick(VodItem item) {
                return false;
            }
        }, ImageOptions.defaultOptions(), new int[] { varietyW, varietyH }));

        // 设置少儿列表（3列网格布局）
        mBinding.kidsList.setHasFixedSize(true);
        mBinding.kidsList.setItemAnimator(null);
        mBinding.kidsList.addItemDecoration(new SpaceItemDecoration(12));
        // Same three-column setup as the drama grid.
        GridLayoutManager kidsLayoutManager = new GridLayoutManager(requireContext(), 3);
        mBinding.kidsList.setLayoutManager(kidsLayoutManager);
        
        int kidsW = DensityUtil.dp(110);
        int kidsH = DensityUtil.dp(150);
        mBinding.kidsList.setAdapter(mKidsAdapter = new VodAdapter(new VodAdapter.OnClickListener() {
            @Override
            public void onItemClick(VodItem item) {
                VideoActivity.start(getActivity(), item.getId(), item.getSourceId(), item.getTitle(), item.getCover());
            }

            @Override
            public boolean onLongClick(VodItem item) {
                return false;
            }
        }, ImageOptions.defaultOptions(), new int[] { kidsW, kidsH }));
    }

    /**
     * Shows the progress bar and hides the empty view before the request starts, so a refresh
     * clears an earlier failure state; only updateRecommendUI or showEmptyView hides the bar
     * again.
     */
    private void loadRecommendData() {
        // This is the only place the progress bar is made visible, so it reflects the
        // recommendation request alone.
        mBinding.progressBar.setVisibility(View.VISIBLE);
        mBinding.emptyView.setVisibility(View.GONE);
        
        // 从360kan API获取数据，并显示在推荐区域
        fetch360KanRecommendData();
    }
    
    /**
     * Unlike loadRecommendData, this and the other three category loaders touch no shared view
     * before the request, so their sections keep their old items until a new response arrives.
     */
    private void loadDramaData() {
        // 加载剧集数据（显示前6条）
        fetch360KanDramaData();
    }
    
    private void loadAnimeData() {
        // 加载动漫数据（显示前6条）
        fetch360KanAnimeData();
    }
    
    private void loadVarietyData() {
        // 加载综艺数据（显示前6条）
        fetch360KanVarietyData();
    }
    
    private void loadKidsData() {
        // 加载少儿数据（显示前6条）
        fetch360KanKidsData();
    }

    // 取列表的前6条
    private List<VodItem> getFirst6Items(List<VodItem> items) {
        // Builds a new list rather than a sublist view, so later changes to the input do not reach
        // the adapter; the input is never modified.
        List<VodItem> result = new ArrayList<>();
        // The bound is the smaller of the size and 6: a list of 10 yields items 0 through 5, a
        // list of 4 yields all 4, and an empty list yields an empty result.
        for (int i = 0; i < Math.min(items.size(), 6); i++) {
            result.add(items.get(i));
        }
        return result;
    }
    
    /**
     * Requests the drama ranking, parses every entry into a VodItem, keeps them all in
     * mAllDramaList and shows the first six; any failure before the UI step leaves the grid as it
     * was.
     */
    private void fetch360KanDramaData() {
        try {
            String url = "https://api.web.360kan.com/v1/rank?cat=3"; // 电视剧
            
            // Every request sends a Referer header built with Headers.of, which takes name and
            // value pairs.
            Headers headers = Headers.of("Referer", "https://www.360kan.com/rank/general");
            
            // OkHttp runs enqueued callbacks on its own worker threads, which is why the UI work
            // below is handed to App.post instead of being done in onResponse.
            HttpClientFactory.get(url, headers)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        // 获取失败时不显示任何数据
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        try {
                            // The body can be read as a string only once; the whole response is
                            // held in memory before parsing.
                            String responseBody = response.body().string();
                            JSONObject jsonResponse = new JSONObject(responseBody);
                            // getJSONArray throws when "data" is missing or not an array, which
                            // lands in the catch below and leaves the grid unchanged.
                            JSONArray dataArray = jsonResponse.getJSONArray("data");
                            
                            List<VodItem> itemList = new ArrayList<>();
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject movieData = dataArray.getJSONObject(i);
                                
                                VodItem item = new VodItem();
                                // optString returns the given empty default when a key is missing,
                                // so an entry without "ent_id" or "title" still becomes an item
                                // with empty fields.
                                item.setId(movieData.optString("ent_id", ""));
                                item.setTitle(movieData.optString("title", ""));
                                
                                // 直接使用返回的完整URL，不拼接
                                String cover = movieData.optString("cover", "");
                                item.setCover(cover);
                                
                                // 构建剧集信息
                                String remark = "";
                                // The separator is added only when both parts are non-empty:
                                // upinfo "A" and comment "B" give "A | B", upinfo "A" alone gives
                                // "A", comment "B" alone gives "B", and neither gives "".
                                if (!TextUtils.isEmpty(movieData.optString("upinfo", ""))) {
                                    remark += movieData.optString("upinfo", "");
                                    if (!TextUtils.isEmpty(movieData.optString("comment", ""))) {
                                        remark += " | ";
                                    }
                                }
                                remark += movieData.optString("comment", "");
                                item.setRemark(remark);
                                
                                // 尝试设置站点配置（如果有的话）
                                try {
                                    // The same current site is asked for on every entry; a null
                                    // result or an exception leaves the item's site config unset
                                    // without stopping the loop.
                                    SiteConfig siteConfig = SiteManager.getInstance().getCurrentSite();
                                    if (siteConfig != null) {
                                        item.setSiteConfig(siteConfig);
                                    }
                                } catch (Exception e) {
                                    // 忽略站点获取错误
                                }
                                
                                itemList.add(item);
                            }
                            
                            // 将所有剧集数据存储起来
                            synchronized (mAllDramaList) {
                                // Clearing and refilling inside the same synchronized block makes
                                // the replacement one step for any other code that locks this
                                // list.
                                mAllDramaList.clear();
                                mAllDramaList.addAll(itemList);
                            }
                            
                            // 预加载图片并更新UI - 显示前6条数据
                            if (!itemList.isEmpty()) {
                                // 首先预加载图片
                                preloadImages(itemList);
                                
                                // 然后更新UI，只显示前6条
                                App.post(() -> {
                                    // The fragment may have been removed while the request ran;
                                    // this check skips the update then, and updateDramaUI repeats
                                    // it before touching the adapter.
                                    if (isAdded() && !isDetached()) {
                                        // The full parsed list stays in mAllDramaList, and only
                                        // this trimmed copy of up to six items reaches the
                                        // adapter.
                                        List<VodItem> displayItems = getFirst6Items(itemList);
                                        updateDramaUI(displayItems);
                                    }
                                }, 0);
                            }
                        } catch (Exception e) {
                            // 解析失败时不显示任何数据
                            e.printStackTrace();
                        }
                    }
                });
        } catch (Exception e) {
            // 发生异常时不显示任何数据
            e.printStackTrace();
        }
    }
    
    /**
     * Same flow as fetch360KanDramaData, but for the anime ranking, storing into mAllAnimeList and
     * ending in updateAnimeUI.
     */
    private void fetch360KanAnimeData() {
        try {
            // Only the category number in the query differs from the other category requests, as
            // the trailing note marks.
            String url = "https://api.web.360kan.com/v1/rank?cat=5"; // 动漫
            
            Headers headers = Headers.of("Referer", "https://www.360kan.com/rank/general");
            
            HttpClientFactory.get(url, headers)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        // 获取失败时不显示任何数据
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        try {
                            String responseBody = response.body().string();
                            JSONObject jsonResponse = new JSONObject(responseBody);
                            JSONArray dataArray = jsonResponse.getJSONArray("data");
                            
                            List<VodItem> itemList = new ArrayList<>();
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject movieData = dataArray.getJSONObject(i);
                                
                                VodItem item = new VodItem();
                                item.setId(movieData.optString("ent_id", ""));
                                item.setTitle(movieData.optString("title", ""));
                                
                                // 直接使用返回的完整URL，不拼接
                                String cover = movieData.optString("cover", "");
                                item.setCover(cover);
                                
                                // 构建剧集信息
                                String remark = "";
                                if (!TextUtils.isEmpty(movieData.optString("upinfo", ""))) {
                                    remark += movieData.optString("upinfo", "");
                                    if (!TextUtils.isEmpty(movieData.optString("comment", ""))) {
                                        remark += " | ";
                                    }
                                }
                                remark += movieData.optString("comment", "");
                                item.setRemark(remark);
                                
                                // 尝试设置站点配置（如果有的话）
                                try {
                                    SiteConfig siteConfig = SiteManager.getInstance().getCurrentSite();
                                    if (siteConfig != null) {
                                        item.setSiteConfig(siteConfig);
                                    }
                                } catch (Exception e) {
                                    // 忽略站点获取错误
                                }
                                
                                itemList.add(item);
                            }
                            
                            // 将所有动漫数据存储起来
                            synchronized (mAllAnimeList) {
                                mAllAnimeList.clear();
                                mAllAnimeList.addAll(itemList);
                            }
                            
                            // 预加载图片并更新UI - 显示前6条数据
                            if (!itemList.isEmpty()) {
                                // 首先预加载图片
                                preloadImages(itemList);
                                
                                // 然后更新UI，只显示前6条
                                App.post(() -> {
                                    if (isAdded() && !isDetached()) {
                                        List<VodItem> displayItems = getFirst6Items(itemList);
                                        updateAnimeUI(displayItems);
                                    }
                                }, 0);
                            }
                        } catch (Exception e) {
                            // 解析失败时不显示任何数据
                            e.printStackTrace();
                        }
                    }
                });
        } catch (Exception e) {
            // 发生异常时不显示任何数据
            e.printStackTrace();
        }
    }
    
    /**
     * Same flow as fetch360KanDramaData for the variety ranking, storing into mAllVarietyList and
     * ending in updateVarietyUI.
     */
    private void fetch360KanVarietyData() {
        try {
            String url = "https://api.web.360kan.com/v1/rank?cat=4"; // 综艺
            
            Headers headers = Headers.of("Referer", "https://www.360kan.com/rank/general");
            
            HttpClientFactory.get(url, headers)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        // 获取失败时不显示任何数据
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        try {
                            String responseBody = response.body().string();
                            JSONObject jsonResponse = new JSONObject(responseBody);
                            JSONArray dataArray = jsonResponse.getJSONArray("data");
                            
                            List<VodItem> itemList = new ArrayList<>();
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject movieData = dataArray.getJSONObject(i);
                                
                                VodItem item = new VodItem();
                                item.setId(movieData.optString("ent_id", ""));
                                item.setTitle(movieData.optString("title", ""));
                                
                                // 直接使用返回的完整URL，不拼接
                                String cover = movieData.optString("cover", "");
                                item.setCover(cover);
                                
                                // 构建剧集信息
                                String remark = "";
                                if (!TextUtils.isEmpty(movieData.optString("upinfo", ""))) {
                                    remark += movieData.optString("upinfo", "");
                                    if (!TextUtils.isEmpty(movieData.optString("comment", ""))) {
                                        remark += " | ";
                                    }
                                }
                                remark += movieData.optString("comment", "");
                                item.setRemark(remark);
                                
                                // 尝试设置站点配置（如果有的话）
                                try {
                                    SiteConfig siteConfig = SiteManager.getInstance().getCurrentSite();
                                    if (siteConfig != null) {
                                        item.setSiteConfig(siteConfig);
                                    }
                                } catch (Exception e) {
                                    // 忽略站点获取错误
                                }
                                
                                itemList.add(item);
                            }
                            
                            // 将所有综艺数据存储起来
                            synchronized (mAllVarietyList) {
                                mAllVarietyList.clear();
                                mAllVarietyList.addAll(itemList);
                            }
                            
                            // 预加载图片并更新UI - 显示前6条数据
                            if (!itemList.isEmpty()) {
                                // 首先预加载图片
                                preloadImages(itemList);
                                
                                // 然后更新UI，只显示前6条
                                App.post(() -> {
                                    if (isAdded() && !isDetached()) {
                                        List<VodItem> displayItems = getFirst6Items(itemList);
                                        updateVarietyUI(displayItems);
                                    }
                                }, 0);
                            }
                        } catch (Exception e) {
                            // 解析失败时不显示任何数据
                            e.printStackTrace();
                        }
                    }
                });
        } catch (Exception e) {
            // 发生异常时不显示任何数据
            e.printStackTrace();
        }
    }
    
    /**
     * Same flow as fetch360KanDramaData for the kids ranking, storing into mAllKidsList and ending
     * in updateKidsUI.
     */
    private void fetch360KanKidsData() {
        try {
            String url = "https://api.web.360kan.com/v1/rank?cat=6"; // 少儿
            
            Headers headers = Headers.of("Referer", "https://www.360kan.com/rank/general");
            
            HttpClientFactory.get(url, headers)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        // 获取失败时不显示任何数据
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        try {
                            String responseBody = response.body().string();
                            JSONObject jsonResponse = new JSONObject(responseBody);
                            JSONArray dataArray = jsonResponse.getJSONArray("data");
                            
                            List<VodItem> itemList = new ArrayList<>();
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject movieData = dataArray.getJSONObject(i);
                                
                                VodItem item = new VodItem();
                                item.setId(movieData.optString("ent_id", ""));
                                item.setTitle(movieData.optString("title", ""));
                                
                                // 直接使用返回的完整URL，不拼接
                                String cover = movieData.optString("cover", "");
                                item.setCover(cover);
                                
                                // 构建剧集信息
                                String remark = "";
                                if (!TextUtils.isEmpty(movieData.optString("upinfo", ""))) {
                                    remark += movieData.optString("upinfo", "");
                                    if (!TextUtils.isEmpty(movieData.optString("comment", ""))) {
                                        remark += " | ";
                                    }
                                }
                                remark += movieData.optString("comment", "");
                                item.setRemark(remark);
                                
                                // 尝试设置站点配置（如果有的话）
                                try {
                                    SiteConfig siteConfig = SiteManager.getInstance().getCurrentSite();
                                    if (siteConfig != null) {
                                        item.setSiteConfig(siteConfig);
                                    }
                                } catch (Exception e) {
                                    // 忽略站点获取错误
                                }
                                
                                itemList.add(item);
                            }
                            
                            // 将所有少儿数据存储起来
                            synchronized (mAllKidsList) {
                                mAllKidsList.clear();
                                mAllKidsList.addAll(itemList);
                            }
                            
                            // 预加载图片并更新UI - 显示前6条数据
                            if (!itemList.isEmpty()) {
                                // 首先预加载图片
                                preloadImages(itemList);
                                
                                // 然后更新UI，只显示前6条
                                App.post(() -> {
                                    if (isAdded() && !isDetached()) {
                                        List<VodItem> displayItems = getFirst6Items(itemList);
                                        updateKidsUI(displayItems);
                                    }
                                }, 0);
                            }
                        } catch (Exception e) {
                            // 解析失败时不显示任何数据
                            e.printStackTrace();
                        }
                    }
                });
        } catch (Exception e) {
            // 发生异常时不显示任何数据
            e.printStackTrace();
        }
    }

    /**
     * Unlike the category fetches, this one keeps no full list, caps the items at 12, builds a
     * different remark, and switches to the empty view on every failure path.
     */
    private void fetch360KanRecommendData() {
        // 从360kan API获取排行榜数据
        try {
            // The Referer sent with this request differs from the one the category requests use.
            String url = "https://api.web.360kan.com/v1/rank?cat=1";
            
            Headers headers = Headers.of("Referer", "https://www.360kan.com/rank/generals");
            
            HttpClientFactory.get(url, headers)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        // 获取失败时显示空视图
                        // Only the recommend request drives the progress bar and the empty view.
                        // The four category requests fail without any visible change.
                        showEmptyView();
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        try {
                            String responseBody = response.body().string();
                            JSONObject jsonResponse = new JSONObject(responseBody);
                            JSONArray dataArray = jsonResponse.getJSONArray("data");
                            
                            // Filled from at most the first 12 entries: a "data" array of 30 gives
                            // 12 items, an array of 5 gives 5, and an empty one leads to the empty
                            // view.
                            List<VodItem> itemList = new ArrayList<>();
                            // 只取前12部
                            for (int i = 0; i < Math.min(dataArray.length(), 12); i++) {
                                JSONObject movieData = dataArray.getJSONObject(i);
                                
                                VodItem item = new VodItem();
                                item.setId(movieData.optString("ent_id", ""));
                                item.setTitle(movieData.optString("title", ""));
                                
                                // 直接使用返回的完整URL，不拼接
                                String cover = movieData.optString("cover", "");
                                item.setCover(cover);
                                // The remark is the comment followed by a fixed suffix, so an
                                // entry with no comment still shows the suffix on its own.
                                item.setRemark(movieData.optString("comment", "") + " - \u6765\u81ea360kan");
                                
                                // 尝试设置站点配置（如果有的话）
                                try {
                                    SiteConfig siteConfig = SiteManager.getInstance().getCurrentSite();
                                    if (siteConfig != null) {
                                        item.setSiteConfig(siteConfig);
                                    }
                                } catch (Exception e) {
                                    // 忽略站点获取错误
                                }
                                
                                itemList.add(item);
                            }
                            
                            // 预加载图片并更新UI
                            if (!itemList.isEmpty()) {
                                // 首先预加载图片
                                preloadImages(itemList);
                                
                                // 然后更新UI
                                App.post(() -> {
                                    // The isAdded check is repeated inside updateRecommendUI
                                    // because that method posts once more before touching the
                                    // views.
                                    if (isAdded() && !isDetached()) {
                                        updateRecommendUI(itemList);
                                    }
                                }, 0);
                            } else {
                                // 如果没有数据，显示空视图
                                showEmptyView();
                            }
                        } catch (Exception e) {
                            // 解析失败时显示空视图
                            e.printStackTrace();
                            // A parse error hides the progress bar and shows the empty view, while
                            // the adapter keeps whatever items it held before.
                            showEmptyView();
                        }
                    }
                });
        } catch (Exception e) {
            // 发生异常时显示空视图
            e.printStackTrace();
            // Reached when building or enqueuing the request throws, before any callback can run.
            showEmptyView();
        }
    }
    
    // 预加载图片
    private void preloadImages(List<VodItem> items) {
        // Called from the network callback before the UI update, so covers start downloading while
        // the update is still queued; items with an empty cover are skipped.
        for (VodItem item : items) {
            if (!TextUtils.isEmpty(item.getCover())) {
                // The cover goes through ImageUrlResolver.resolve before loading, and
                // DiskCacheStrategy.ALL keeps both the original and the transformed image on disk;
                // requireContext throws if the fragment has no context, which the caller's catch
                // absorbs.
                Glide.with(requireContext())
                    .load(ImageUrlResolver.resolve(item.getCover()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .preload();
            }
        }
    }
    
    // 更新推荐UI
    private void updateRecommendUI(List<VodItem> items) {
        // Posts the work again with zero delay and checks attachment inside, so a call made after
        // the fragment is removed changes nothing.
        App.post(() -> {
            try {
                // 检查Fragment是否仍然附加到Activity
                if (!isAdded() || isDetached()) {
                    return;
                }
                
                // Only this update and showEmptyView hide the progress bar, so the four category
                // updates never affect it.
                mBinding.progressBar.setVisibility(View.GONE);
                // Clearing before addAll makes each response replace the row rather than append to
                // it, which keeps a refresh from doubling the items.
                mRecommendAdapter.clear(); // 清空旧数据
                mRecommendAdapter.addAll(items);
                mRecommendAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 0);
    }
    
    // 更新剧集UI
    private void updateDramaUI(List<VodItem> items) {
        // Same replace-and-notify pattern as updateRecommendUI, without touching the progress bar;
        // any exception from the adapter is printed and dropped.
        App.post(() -> {
            try {
                // 检查Fragment是否仍然附加到Activity
                if (!isAdded() || isDetached()) {
                    return;
                }
                
                mDramaAdapter.clear(); // 清空旧数据
                mDramaAdapter.addAll(items);
                mDramaAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 0);
    }
    
    // 更新动漫UI
    private void updateAnimeUI(List<VodItem> items) {
        // Same replace-and-notify pattern as updateDramaUI, for the anime grid.
        App.post(() -> {
            try {
                // 检查Fragment是否仍然附加到Activity
                if (!isAdded() || isDetached()) {
                    return;
                }
                
                mAnimeAdapter.clear(); // 清空旧数据
                mAnimeAdapter.addAll(items);
                mAnimeAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 0);
    }
    
    // 更新综艺UI
    private void updateVarietyUI(List<VodItem> items) {
        // Same replace-and-notify pattern as updateDramaUI, for the variety grid.
        App.post(() -> {
            try {
                // 检查Fragment是否仍然附加到Activity
                if (!isAdded() || isDetached()) {
                    return;
                }
                
                mVarietyAdapter.clear(); // 清空旧数据
                mVarietyAdapter.addAll(items);
                mVarietyAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 0);
    }
    
    // 更新少儿UI
    private void updateKidsUI(List<VodItem> items) {
        // Same replace-and-notify pattern as updateDramaUI, for the kids grid.
        App.post(() -> {
            try {
                // 检查Fragment是否仍然附加到Activity
                if (!isAdded() || isDetached()) {
                    return;
                }
                
                mKidsAdapter.clear(); // 清空旧数据
                mKidsAdapter.addAll(items);
                mKidsAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 0);
    }

    /**
     * Used only by the recommendation request; it posts the change so it can be called from
     * network callbacks, and skips it once the fragment is no longer added.
     */
    private void showEmptyView() {
        App.post(() -> {
            // 检查Fragment是否仍然附加到Activity
            if (!isAdded() || isDetached()) {
                return;
            }
            
            // Hides the progress bar before showing the empty view, so the two are never both
            // visible after a failure.
            mBinding.progressBar.setVisibility(View.GONE);
            mBinding.emptyView.setVisibility(View.VISIBLE);
        }, 0);
    }

    /**
     * Hides the button right away rather than waiting for the scroll listener, which would only
     * hide it once the animated scroll reached 500 or less.
     */
    private void onTop() {
        // 返回顶部
        scrollToTop();
        // 隐藏"返回顶部"按钮
        mBinding.top.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns true on both paths, so the back event is always consumed here; the first press only
     * warns, and a second press inside the window finishes the host activity.
     */
    @Override
    public boolean canBack() {
        // 处理连按两次返回键退出应用的逻辑
        long currentTime = System.currentTimeMillis();
        // With lastBackPressTime at 10000, a press at 12500 is 2500 ms later, above the limit, so
        // it warns again and restarts the window; a press at 11500 is 1500 ms later and finishes
        // the activity.
        if (currentTime - lastBackPressTime > BACK_PRESS_INTERVAL) {
            // 第一次按返回键，显示提示
            Toast.makeText(getActivity(), "\u518d\u6309\u4e00\u6b21\u8fd4\u56de\u952e\u9000\u51fa\u5e94\u7528", Toast.LENGTH_SHORT).show();
            // The window restarts only on the warning path, so repeated slow presses keep warning
            // without ever exiting.
            lastBackPressTime = currentTime;
            return true; // 拦截返回键事件
        } else {
            // 第二次按返回键，退出应用
            if (getActivity() != null) {
                // The null check skips finishing when the fragment has no host activity, though
                // the event is still consumed.
                getActivity().finish();
            }
            return true; // 拦截返回键事件
        }
    }
}
