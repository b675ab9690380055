/*
 * Lists posts from followed users in a two-column staggered grid, using the AdapterFragment list
 * machinery with a PostCoverAdapter. Loading asks the second API for the latest followed posts,
 * keyed by the highest title id now shown.
 */
package com.cysalio.module.home;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cysalio.bean.AttentionPostCover;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.base.PageWrap;
import com.cysalio.bean.topic.PostCover;
import com.cysalio.im.Tcallback;
import com.cysalio.module.adapter.QuickViewHolder;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.adapter.StaggeredGridSpacingItemDecoration;
import com.cysalio.module.base.AdapterFragment;

import java.util.List;

public class FollowedPostsFragment extends AdapterFragment<PostCover> {

    @Override
    protected RecyclerAdapter<PostCover> createAdapter() {
        return new PostCoverAdapter(getContext());
    }

    @Override
    protected int getItemLayoutId() {
        return 0;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        StaggeredGridSpacingItemDecoration spacingItemDecoration = new StaggeredGridSpacingItemDecoration(20, 20, 20, 30);
        recycle.addItemDecoration(spacingItemDecoration);
        // Two vertical spans make items flow down two columns of uneven height, with the
        // decoration adding spacing around each card.
        recycle.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
    }

    @Override
    protected void onBindItem(QuickViewHolder holder, PostCover item) {

    }

    @Override
    protected void loadData(boolean loadmore) {
        // maxId becomes the largest titleId among loaded items; for example, ids 3, 9 and 5 give
        // 9, and an empty list leaves it at 0.
        long maxId = 0;
        List<PostCover> data = adapter.getData();
        for (PostCover postCover : data) {
            if (maxId < postCover.getTitleId()) {
                maxId = postCover.getTitleId();
            }
        }
        // The request is queued asynchronously, so loadData returns before any response arrives;
        // maxId is sent together with the fixed values 1 and 5.
        getApi2().getFollowLatestPosts(maxId, 1, 5).enqueue(new Tcallback<BaseEntity<PageWrap<AttentionPostCover>>>() {
            @Override
            public void onCallback(BaseEntity<PageWrap<AttentionPostCover>> entity, int code) {

            }
        });
    }
}
