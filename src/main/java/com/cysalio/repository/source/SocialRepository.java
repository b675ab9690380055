/*
 * Social repository that sends follow changes to the server through the Retrofit ApiService and
 * hands post paging to SocialLocalSource; the local source hears about a follow change only after
 * the server call succeeds.
 */
package com.cysalio.repository.source;

import com.cysalio.bean.MyConstants;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.message.RelationState;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.ApiService;
import com.cysalio.module.base.App;

public class SocialRepository implements SocialDataSource {
    private SocialLocalSource mLocalDataSource;
    private ApiService service;

    public SocialRepository(SocialLocalSource loader) {
        mLocalDataSource = loader;
        service = App.retrofit.create(ApiService.class);
    }

    @Override
    public void followUser(final long uid, final boolean follow) {
        // The uid is sent as a string and the action as "follow" or "unFollow"; enqueue runs the
        // call asynchronously.
        service.getRelationState(uid + "", follow ? "follow" : "unFollow").enqueue(new Tcallback<BaseEntity<RelationState>>() {
            @Override
            public void onCallback(BaseEntity<RelationState> data, int err) {
                // Only a positive err sets the global follow-changed flag and forwards the change
                // to the local source.
                if (err > 0) {
                    MyConstants.followIsChange = true;
                    mLocalDataSource.followUser(uid, follow);
                }
            }
        });
    }

    @Override
    public void fetchFollowedPosts(final long nextId, final int num) {
        // The page size is fixed at 20, whatever num the caller passes.
        mLocalDataSource.fetchFollowedPosts(nextId, 20);
    }

    @Override
    public void favorPosts(long postId) {
    }
}
