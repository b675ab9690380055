/*
 * Local side of the social data source, which reads followed posts from the post table through a
 * PostsDao taken from the AppDatabase instance.
 */
package com.cysalio.repository.source;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.cysalio.bean.topic.PostCover;
import com.cysalio.repository.AppDatabase;
import com.cysalio.repository.dao.PostsDao;
import com.cysalio.utils.APPUtils;

import java.util.List;

public class SocialLocalSource implements SocialDataSource {
    private PostsDao dao;

    private SocialLocalSource(Context context) {
        dao = AppDatabase.getInstance(context).postDao();
    }

    @Override
    public void fetchFollowedPosts(long nextId, int num) {
        // Only nextId reaches the query; num is not used here.
        final LiveData<List<PostCover>> data = dao.loadAsync(nextId);
        data.observeForever(new Observer<List<PostCover>>() {
            @Override
            public void onChanged(List<PostCover> o) {
                // Removing the observer on its first delivery makes this a one-shot read, so the
                // forever-observer stops listening once a result arrives.
                data.removeObserver(this);
                APPUtils.isListEmpty(o);
            }
        });
    }

    @Override
    public void favorPosts(long postId) {

    }

    @Override
    public void followUser(long uid, boolean follow) {

    }
}
