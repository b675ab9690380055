/*
 * Drives the search screens under Robolectric and checks what they show and what lands in
 * ApiServer.db or the Room SearchHistory table. SearchContentActivity is steered through search,
 * which types a word and fires the editor action. Its topic and user pages are reached through
 * list, which finds the page fragment by class. SearchActivity is driven by typing alone, or by
 * IME_ACTION_SEARCH, in the same et_search field. The @Before delete runs before every test, so
 * history left by one test cannot change the chip counts asserted in another.
 */
package com.cysalio.module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cysalio.module.FeedTestBase;
import com.cysalio.module.base.App;
import com.cysalio.repository.AppDatabase;
import com.cysalio.repository.entity.SearchHistory;
import com.cysalio.flowlayout.TagFlowLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.leyi.chaoting.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import stubs.api.ApiServer;

/** Topic and user search, its history, and the older search with suggestions, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends FeedTestBase {
    /** Room outlives a test here, so each starts with no search history. */
    @Before
    public void clearHistory() {
        AppDatabase.getInstance(App.mContext).getOpenHelper().getWritableDatabase().execSQL("DELETE FROM SearchHistory");
    }

    /**
     * Takes the first attached fragment of the given page class and returns its recycle list.
     * get() throws when no such fragment is attached, so the call is only valid once that page
     * exists.
     */
    private static RecyclerView list(SearchContentActivity a, Class<?> page) {
        return a.getSupportFragmentManager().getFragments().stream().filter(page::isInstance).findFirst().get()
                .getView().findViewById(R.id.recycle);
    }

    /**
     * Sets the text, then sends IME_NULL through onEditorAction; this is how every submit in the
     * first two tests happens, including the empty one.
     */
    private static void search(SearchContentActivity a, String kw) {
        EditText et = a.findViewById(R.id.et_search);
        et.setText(kw);
        et.onEditorAction(EditorInfo.IME_NULL);
    }

    @Test
    public void searchListsTopicsAndUsersAndFollowsFromTheResults() {
        signIn("13800000001");
        SearchContentActivity a = open(SearchContentActivity.class, new Intent());
        // An empty word must leave the results area GONE.
        search(a, "");
        assertEquals(View.GONE, a.findViewById(R.id.ll_search_content).getVisibility());
        search(a, "盲盒");
        waitFor(() -> texts(list(a, SearchTopicFragment.class), R.id.tv_name).equals(Collections.singletonList("盲盒开箱")));
        // the users' answer to 盲盒 lands too, or it could come after the one to 手 and replace it
        idleUntil(() -> false, 500);
        search(a, "手");
        waitFor(() -> texts(list(a, SearchUserFragment.class), R.id.tv_name).equals(Collections.singletonList("手办控")));
        // Idling the main looper for 500 ms lets pending responses settle before child 0 is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView users = list(a, SearchUserFragment.class);
        texts(users, R.id.tv_name);
        // Following user 0 must turn the label into 互相关注. It must also store a follows row from
        // 10001 to 10002, so the account signed in here appears as user 10001.
        users.getChildAt(0).findViewById(R.id.tv_attention).performClick();
        waitFor(() -> texts(list(a, SearchUserFragment.class), R.id.tv_attention).equals(Collections.singletonList("互相关注")));
        // The match ends at the comma after the to field, so any further fields of the stored row
        // do not matter.
        assertTrue(ApiServer.db.get("follows").toString().contains("{\"from\":\"10001\",\"to\":\"10002\","));
    }

    @Test
    public void historyKeepsTheNewestWordsFirstAndClears() {
        signIn("13800000001");
        SearchContentActivity a = open(SearchContentActivity.class, new Intent());
        search(a, "盲盒");
        search(a, "手");
        // After 盲盒, 手, 盲盒 the history must hold two chips with 手 at index 0, so repeating a word
        // neither duplicates it nor puts it ahead of 手.
        search(a, "盲盒");
        // A second SearchContentActivity is opened, so the chips come from stored history rather
        // than from the first screen's views.
        TagFlowLayout history = open(SearchContentActivity.class, new Intent()).findViewById(R.id.flowlayout_history);
        assertEquals(2, history.getChildCount());
        assertEquals("手", ((TextView) history.getChildAt(0).findViewById(R.id.tv_record_text)).getText().toString());
        history.getRootView().findViewById(R.id.iv_delete_all).performClick();
        // The clear-all tap opens a dialog, and tv_right there empties the chips both on this
        // screen and on a newly opened one.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        assertEquals(0, history.getChildCount());
        assertEquals(0, ((TagFlowLayout) open(SearchContentActivity.class, new Intent()).findViewById(R.id.flowlayout_history)).getChildCount());
    }

    @Test
    public void olderSearchSuggestsSeriesKeepsTheWordInRoomHistoryAndListsMatchingPosts() {
        signIn("13800000001");
        SearchActivity a = open(SearchActivity.class, new Intent());
        // Three hot_record chips show the hot words have arrived before any typing starts.
        waitFor(() -> ((ChipGroup) a.findViewById(R.id.hot_record)).getChildCount() == 3);
        ((EditText) a.findViewById(R.id.et_search)).setText("小");
        // No editor action is sent: the text change alone must lead to the suggestion list. The
        // 300 ms idle lets any delayed work it queued run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        RecyclerView words = a.findViewById(R.id.rv_words);
        waitFor(() -> texts(words, R.id.tv_name).equals(Collections.singletonList("小熊系列")));
        // The typed prefix 小 itself is stored in Room for user 10001, read back with a limit of
        // 20.
        assertEquals(Arrays.asList("小"), AppDatabase.getInstance(a).searchhitoryDao().getLatest("10001", 20));
        ((EditText) a.findViewById(R.id.et_search)).setText("手办");
        ((EditText) a.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // One-slot array so the lambda can keep the Intent; once one is held, the condition stops
        // calling next() and cannot drop it.
        Intent[] got = {null};
        waitFor(() -> got[0] != null || (got[0] = next()) != null);
        // The started Intent opens SearchResultActivity, whose title must echo 手办 and whose list
        // must hold only the matching post.
        SearchResultActivity r = open(SearchResultActivity.class, got[0]);
        assertEquals("手办", ((TextView) r.findViewById(R.id.title)).getText().toString());
        assertEquals(Collections.singletonList("新到的手办合影"), texts(r.findViewById(R.id.recycle), R.id.tv_content));
    }

    /** A word saved meanwhile (here straight to Room) leaves the chips two behind after the next lookup. */
    @Test
    public void olderSearchGivesEveryHistoryWordAChipWhenSeveralAreNew() {
        signIn("13800000001");
        SearchActivity a = open(SearchActivity.class, new Intent());
        ChipGroup history = a.findViewById(R.id.history_record);
        assertEquals(0, history.getChildCount());
        // Inserted behind the screen's back, so after typing 小 both 小 and 盲盒 are new and each
        // needs its own chip, with 小 first.
        AppDatabase.getInstance(a).searchhitoryDao().insert(new SearchHistory("10001", "盲盒"));
        ((EditText) a.findViewById(R.id.et_search)).setText("小");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor(() -> history.getChildCount() == 2);
        assertEquals("小", ((Chip) history.getChildAt(0)).getText().toString());
        assertEquals("盲盒", ((Chip) history.getChildAt(1)).getText().toString());
    }
}
