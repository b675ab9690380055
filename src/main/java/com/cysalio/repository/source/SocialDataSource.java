/*
 * Contract shared by SocialRepository and SocialLocalSource for followed posts, favorites and
 * follows.
 */
package com.cysalio.repository.source;

public interface SocialDataSource {

    void fetchFollowedPosts(long nextId, int num);

    void favorPosts(long postId);

    void followUser(long uid, boolean follow);
}
