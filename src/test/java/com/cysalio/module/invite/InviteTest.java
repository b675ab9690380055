package com.cysalio.module.invite;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cysalio.module.FeedTestBase;
import com.leyi.chaoting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The invite page against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest extends FeedTestBase {

    @Test
    public void invitePageListsTheInvitedFriendsAndTheCoupon() {
        signIn("13800000001");
        InviteActivity a = open(InviteActivity.class, new Intent());
        RecyclerView rv = a.findViewById(R.id.rv_invite);
        waitFor(() -> texts(rv, R.id.tv_name).equals(Collections.singletonList("手办控")));
        assertEquals("新人专享券", ((TextView) a.findViewById(R.id.tv_coupon_name)).getText().toString());
    }
}
